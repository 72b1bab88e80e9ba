/*
 * Lists the four preview rotations with their angles in degrees; fromValue maps an angle back to
 * its constant.
 */
package com.alivc.live.pusher;

/**
 * 预览画面的旋转角度
 */
@Visible
public enum AlivcPreviewRotationEnum {
    /**
     * RtcTypeConverter.toRotationMode converts by position, so this order must match the order of
     * the engine's rotation modes.
     */
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    private final int rotation;

    AlivcPreviewRotationEnum(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /** Any other value gives ROTATION_0. */
    public static AlivcPreviewRotationEnum fromValue(int rotation) {
        // A linear scan of the four angles: 90 gives ROTATION_90, while 45 or -90 matches none.
        for (AlivcPreviewRotationEnum value : values()) {
            if (value.rotation == rotation) {
                return value;
            }
        }
        return ROTATION_0;
    }
}
