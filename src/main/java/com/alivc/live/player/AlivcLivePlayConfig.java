/*
 * Holds three public, mutable play settings for one remote user's stream: how the picture fits the
 * view, its rotation and mirroring. The defaults are aspect-fit, no rotation and no mirror.
 */
package com.alivc.live.player;

import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewRotationEnum;

/**
 * How a remote user's stream is played.
 */
public class AlivcLivePlayConfig {
    public AlivcPreviewDisplayMode renderMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT;
    public AlivcPreviewRotationEnum rotationMode = AlivcPreviewRotationEnum.ROTATION_0;
    public boolean isMirror = false;

    @Override
    public String toString() {
        return "AlivcLivePlayConfig{renderMode=" + renderMode + ", rotationMode=" + rotationMode + ", isMirror=" + isMirror + '}';
    }
}
