/*
 * The states a background music track can be in: idle, started, paused or stopped.
 */
package com.alivc.live.pusher;

/**
 * 背景音乐播放状态
 */
@Visible
public enum BgmPlayState {
    IDLE,
    STARTED,
    PAUSED,
    STOPPED
}
