/*
 * Four choices of what a mixed input contributes: the origin setting, audio only, video only, or
 * both audio and video.
 */
package com.alivc.live.pusher;

/**
 * 混流中一路流取哪些部分
 */
@Visible
public enum AlivcLiveMixStreamType {
    ORIGIN,
    PURE_AUDIO,
    PURE_VIDEO,
    AUDIO_VIDEO
}
