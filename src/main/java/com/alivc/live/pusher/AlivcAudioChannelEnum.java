/*
 * Two channel choices, each carrying its count, 1 or 2. AlivcLivePushConfig stores that count as a
 * plain int through getChannelCount.
 */
package com.alivc.live.pusher;

/**
 * 音频声道数
 */
@Visible
public enum AlivcAudioChannelEnum {
    AUDIO_CHANNEL_ONE(1),
    AUDIO_CHANNEL_TWO(2);

    private final int value;

    AlivcAudioChannelEnum(int value) {
        this.value = value;
    }

    public int getChannelCount() {
        return value;
    }
}
