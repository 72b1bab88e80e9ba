/*
 * Five voice-change modes with int codes from 0 to 4 returned by getValue. Code 0 turns the effect
 * off, and each other code selects one voice.
 */
package com.alivc.live.pusher;

/**
 * 变声模式
 */
@Visible
public enum AlivcLivePushAudioEffectVoiceChangeMode {
    SOUND_EFFECT_OFF(0),
    SOUND_EFFECT_OLD_MAN(1),
    SOUND_EFFECT_BABY_BOY(2),
    SOUND_EFFECT_BABY_GIRL(3),
    SOUND_EFFECT_ROBOT(4);

    private final int value;

    AlivcLivePushAudioEffectVoiceChangeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
