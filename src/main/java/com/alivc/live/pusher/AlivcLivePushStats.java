/*
 * Lifecycle states of a pusher. AlivcLivePusher.getCurrentStatus returns IDLE when no
 * implementation exists.
 */
package com.alivc.live.pusher;

/**
 * 推流状态
 */
@Visible
public enum AlivcLivePushStats {
    IDLE,
    INIT,
    PREVIEWING,
    PREVIEWED,
    PUSHED,
    PAUSED,
    RESTARTING,
    RESUMING,
    ERROR
}
