/*
 * Enumerates, as bit flags, which audio streams a mixed play carries: 0x1 is the microphone, 0x10
 * is background music or effects, and 0x11 is both.
 */
package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 组流音频流类型
 */
@Visible
public enum AlivcLivePlayAudioStreamType {

    /**
     * 无音频流
     */
    STREAM_NONE(0),
    /**
     * 麦克风流
     */
    STREAM_MIC(0x1),
    /**
     * 背景音/音效流
     */
    STREAM_DUAL(0x10),
    /**
     * 两条流都包含，即播放混音之后的流
     */
    STREAM_BOTH(0x11);

    private final int value;

    private AlivcLivePlayAudioStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * 将两个音频流类型合并为一个新的音频流类型
     *
     * @param audioStream1 音频流类型1
     * @param audioStream2 音频流类型2
     * @return 合并后的音频流类型
     */
    public static AlivcLivePlayAudioStreamType combineAudioStreamTypes(AlivcLivePlayAudioStreamType audioStream1, AlivcLivePlayAudioStreamType audioStream2) {
        // A null argument throws a NullPointerException here.
        int combinedValue = audioStream1.getValue() | audioStream2.getValue();
        for (AlivcLivePlayAudioStreamType type : AlivcLivePlayAudioStreamType.values()) {
            if (type.getValue() == combinedValue) {
                return type;
            }
        }

        // Any OR of the four current values matches one of them, for example STREAM_MIC |
        // STREAM_DUAL = 0x11 = STREAM_BOTH, so this fallback is not reached.
        return STREAM_MIC;
    }
}
