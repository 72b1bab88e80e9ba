/*
 * Lists how the preview fills its view, each with the int code that getPreviewDisplayMode returns;
 * RtcTypeConverter.toRenderMode maps them to the engine's render modes.
 */
package com.alivc.live.pusher;

/**
 * 预览显示模式
 */
@Visible
public enum AlivcPreviewDisplayMode {
    ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL(0),
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT(1),
    ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL(2);

    private final int value;

    AlivcPreviewDisplayMode(int value) {
        this.value = value;
    }

    public int getPreviewDisplayMode() {
        return value;
    }
}
