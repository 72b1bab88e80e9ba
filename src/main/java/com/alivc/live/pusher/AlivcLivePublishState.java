/*
 * Four publish states for a stream in interactive mode. The publish-state hooks of
 * AlivcLivePushInfoListener receive them in old and new pairs.
 */
package com.alivc.live.pusher;

/**
 * 互动模式音视频流的发布状态
 */
@Visible
public enum AlivcLivePublishState {
    IDLE,
    NO_PUBLISH,
    PUBLISHING,
    PUBLISHED
}
