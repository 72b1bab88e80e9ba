/*
 * Two channel profiles, passed to setChannelProfile on the pusher API.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 频道模式
 */
@Visible
public enum AlivcLiveChannelProfile {
    COMMUNICATION,
    INTERACTIVE_LIVE
}
