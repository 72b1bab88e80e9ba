/*
 * Names eight reverb parameters; setAudioEffectReverbParamType sets each one with a float value.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 混响参数类型
 */
@Visible
public enum AlivcLiveAudioEffectReverbParamType {
    ROOM_SIZE,
    PRE_DELAY,
    REVERBERANCE,
    HF_DAMPING,
    TONE_LOW,
    TONE_HIGH,
    DRY_GAIN,
    WET_GAIN
}
