/*
 * The three video stream kinds a played stream can carry: none, camera or screen share.
 */
package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 拉流视频流类型
 */
@Visible
public enum AlivcLivePlayVideoStreamType {
    STREAM_NONE,
    STREAM_CAMERA,
    STREAM_SCREEN
}
