/*
 * Enumerates voice-beautify presets, with OFF as the first constant.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 美声模式
 */
@Visible
public enum AlivcLiveAudioEffectBeautifyMode {
    OFF,
    MAGNETIC,
    FRESH,
    VITALITY,
    RESOUNDING
}
