/*
 * Four combinations of mirroring the preview and the pushed stream; setVideoMirrorMode takes one.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 视频镜像模式
 */
@Visible
public enum AlivcLiveVideoMirrorMode {
    NO_MIRROR,
    BOTH_MIRROR,
    ONLY_PREVIEW_MIRROR,
    ONLY_PUSH_MIRROR
}
