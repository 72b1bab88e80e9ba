/*
 * Three mute modes, passed with a flag to the two-argument setMute overload.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 本地静音模式
 */
@Visible
public enum AlivcLiveMuteLocalAudioMode {
    DEFAULT,
    MUTE_ALL,
    MUTE_ONLY_MIC
}
