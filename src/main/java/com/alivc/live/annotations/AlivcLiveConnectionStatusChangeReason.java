/*
 * Lists five causes a connection status change can carry, including UNKNOWN.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 互动模式连接状态变化的原因
 */
@Visible
public enum AlivcLiveConnectionStatusChangeReason {
    UNKNOWN,
    JOIN_CHANNEL,
    LEAVE_CHANNEL,
    NETWORK_INTERRUPTED,
    HEARTBEAT_TIMEOUT
}
