package com.alivc.live.pusher.rtc;

/**
 * Why a remote user's stream is played.
 */
public enum PlayType {
    CO_STREAMING_USER,
    RTS_URL
}
