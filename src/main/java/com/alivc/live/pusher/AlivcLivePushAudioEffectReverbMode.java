/*
 * Four reverb modes, each with an int code from 0 to 3 returned by getValue. Code 0 turns reverb
 * off.
 */
package com.alivc.live.pusher;

/**
 * 混响模式
 */
@Visible
public enum AlivcLivePushAudioEffectReverbMode {
    REVERB_OFF(0),
    REVERB_VOCAL(1),
    REVERB_STUDIO(2),
    REVERB_HALL(3);

    private final int value;

    AlivcLivePushAudioEffectReverbMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
