package com.alivc.live.player.rtc;

/**
 * Hears the play events of one remote user.
 */
public interface PlayInfoListener {
}
