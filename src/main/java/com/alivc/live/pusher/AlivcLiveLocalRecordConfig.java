/*
 * Describes a local recording: the target path, audio-only or audio with video, size and duration
 * caps, audio quality, container format and sample rate. isValid checks only how the stream type
 * pairs with the container. The path, the caps and the other fields are not examined, so the empty
 * default path still passes.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveRecordAudioQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaFormat;
import com.alivc.live.annotations.AlivcLiveRecordStreamType;

/**
 * 本地录制相关配置
 */

@Visible
public class AlivcLiveLocalRecordConfig {
    /**
     * 录制文件的存储路径
     */
    public String storagePath = "";

    /**
     * 录制流的类型，可以是纯音频流，也可以是音视频流，默认是音视频流
     */
    public AlivcLiveRecordStreamType streamType = AlivcLiveRecordStreamType.AUDIO_VIDEO;

    /**
     * 录制文件的最大限制
     */
    public int maxSize = 0;

    /**
     * 录制文件的最大时长（单位：s）
     */
    public int maxDuration = 0;

    /**
     * 录制文件的音质级别
     */
    public AlivcLiveRecordAudioQuality audioQuality = AlivcLiveRecordAudioQuality.MEDIUM;

    /**
     * AlivcLiveRecordMediaFormat中预支持的音频/音视频文件录制格式
     */
    public AlivcLiveRecordMediaFormat mediaFormat = AlivcLiveRecordMediaFormat.MP4;

    /**
     * 录制数据的采样率，默认为48000。
     */
    public AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;

    // 音视频流只能录制为MP4，纯音频流不能录制为MP4
    public boolean isValid() {
        // AUDIO_VIDEO with any format other than MP4, a null format included, fails here.
        if (streamType == AlivcLiveRecordStreamType.AUDIO_VIDEO && mediaFormat != AlivcLiveRecordMediaFormat.MP4) {
            return false;
        }
        // PURE_AUDIO fails only with MP4, so the defaults AUDIO_VIDEO and MP4 pass both checks.
        if (streamType == AlivcLiveRecordStreamType.PURE_AUDIO && mediaFormat == AlivcLiveRecordMediaFormat.MP4) {
            return false;
        }
        // A stream type other than the two checked, null included, is accepted whatever the
        // format.
        return true;
    }

    @Override
    public String toString() {
        return "AlivcLiveLocalRecordConfig{" +
                "storagePath='" + storagePath + '\'' +
                ", streamType=" + streamType +
                ", maxSize=" + maxSize +
                ", maxDuration=" + maxDuration +
                ", audioQuality=" + audioQuality +
                ", mediaFormat=" + mediaFormat +
                ", audioSampleRate=" + audioSampleRate +
                '}';
    }
}
