package com.alivc.live.player;

/**
 * How a remote user's stream is played.
 */
public class AlivcLivePlayConfig {
}
