/*
 * Four sample rates, each carrying its value in Hz. AlivcLivePushConfig keeps the enum itself,
 * 48000 by default, and getAudioSampleRate yields the int.
 */
package com.alivc.live.pusher;

/**
 * 音频采样率
 */
@Visible
public enum AlivcAudioSampleRateEnum {
    AUDIO_SAMPLE_RATE_16000(16000),
    AUDIO_SAMPLE_RATE_32000(32000),
    AUDIO_SAMPLE_RATE_44100(44100),
    AUDIO_SAMPLE_RATE_48000(48000);

    private final int value;

    AlivcAudioSampleRateEnum(int value) {
        this.value = value;
    }

    public int getAudioSampleRate() {
        return value;
    }
}
