/*
 * Settings holder for an audio frame observer, defaulting to 48000 Hz, mono, read-only access and
 * the MIX_EXTERNAL_RENDER info mask. The fields are public and unchecked here, so callers may set
 * any combination; toString prints all four.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveAudioFrameObserverOperationMode;
import com.alivc.live.annotations.AlivcLiveAudioFrameObserverUserDefinedInfoBitMask;

/**
 * 音频帧数据观测器配置
 */
@Visible
public class AlivcLiveAudioFrameObserverConfig {

    /**
     * 音频数据的采样率，默认为48000
     */
    public AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;

    /**
     * 音频通道数，默认为1
     */
    public AlivcAudioChannelEnum audioChannel = AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE;

    /**
     * 观测器的数据操作模式
     */
    public AlivcLiveAudioFrameObserverOperationMode mode = AlivcLiveAudioFrameObserverOperationMode.READ_ONLY;

    /**
     * 用户自定义的一些信息Bit Mask
     */
    public AlivcLiveAudioFrameObserverUserDefinedInfoBitMask userDefinedInfo = AlivcLiveAudioFrameObserverUserDefinedInfoBitMask.MIX_EXTERNAL_RENDER;

    @Override
    public String toString() {
        return "AlivcLiveAudioFrameObserverConfig{" +
                "audioSampleRate=" + audioSampleRate +
                ", audioChannel=" + audioChannel +
                ", mode=" + mode +
                ", userDefinedInfo=" + userDefinedInfo +
                '}';
    }
}
