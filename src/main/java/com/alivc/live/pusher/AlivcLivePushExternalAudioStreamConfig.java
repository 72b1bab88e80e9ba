/*
 * Parameters for feeding a custom audio stream: mono at 48000 Hz by default, volumes of 50, and 0
 * as the default publishStream choice. These are plain public ints with no range checks here.
 */
package com.alivc.live.pusher;

/**
 * 自定义音频流配置
 */
@Visible
public class AlivcLivePushExternalAudioStreamConfig {
    /**
     * 音频的声道数，默认是1
     */
    public int channels = 1;

    /**
     * 采样率，默认是48000
     */
    public int sampleRate = 48000;

    /**
     * 本地播放音量，默认值是50
     */
    public int playoutVolume = 50;

    /**
     * 推流音量，默认值是50
     */
    public int publishVolume = 50;

    /**
     * 推流的流选择，将音频流推向麦克风流还是音效流，默认为0
     */
    public int publishStream = 0;

    @Override
    public String toString() {
        return "AlivcLivePushExternalAudioStreamConfig{" +
                "channels=" + channels +
                ", sampleRate=" + sampleRate +
                ", playoutVolume=" + playoutVolume +
                ", publishVolume=" + publishVolume +
                ", publishStream=" + publishStream +
                '}';
    }
}
