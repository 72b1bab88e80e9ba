/*
 * Lists six connection states, from INIT through CONNECTED to RECONNECTING and FAILED.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 互动模式的连接状态
 */
@Visible
public enum AlivcLiveConnectionStatus {
    INIT,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    FAILED
}
