/*
 * Lists the preview orientations with the int codes that getOrientation returns: 0 for portrait,
 * and 1 and 2 for the two landscape sides.
 */
package com.alivc.live.pusher;

/**
 * 预览方向
 */
@Visible
public enum AlivcPreviewOrientationEnum {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE_HOME_RIGHT(1),
    ORIENTATION_LANDSCAPE_HOME_LEFT(2);

    private final int value;

    AlivcPreviewOrientationEnum(int value) {
        this.value = value;
    }

    public int getOrientation() {
        return value;
    }
}
