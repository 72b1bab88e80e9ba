/*
 * Holds the mix-and-transcode settings used in interactive mode, set through its public fields.
 * RtcTypeConverter.applyTranscodingDefaults fills every field left null or 0 from the push config,
 * and the converter's toCropMode and toSampleRate turn its crop mode and sample rate into the
 * engine's types.
 */
package com.alivc.live.pusher;

import java.util.ArrayList;

/**
 * 互动模式的混流转码配置; 基础模式不支持混流转码.
 * 留空 (null 或 0) 的编码参数在设置时取推流配置的值.
 */
@Visible
public class AlivcLiveTranscodingConfig {
    /** 参与混流的各路流; 为空时只转推本人的流 */
    public ArrayList<AlivcLiveMixStream> mixStreams = new ArrayList<>();
    /** 背景色 0xRRGGBB */
    public int backgroundColor = 0;
    /**
     * toCropMode turns FILL into the engine's fill mode and anything else, null included, into
     * crop.
     */
    public CropMode cropMode = CropMode.CROP;
    public AlivcAudioSampleRateEnum audioSampleRate = null;
    public AlivcAudioChannelEnum audioChannel = null;
    /** 音频码率 (bps) */
    public int audioBitrate = 0;
    /**
     * If either side is 0 or below, applyTranscodingDefaults replaces both sides with the push
     * config's size.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public AlivcFpsEnum videoFPS = null;
    /** 视频码率 (kbps) */
    public int videoBitrate = 0;
    /**
     * When null, this takes the push config's GOP if it is 1 to 5 seconds, and GOP_TWO otherwise.
     */
    public AlivcVideoEncodeGopEnum videoGOP = null;

    /**
     * 画面与窗格比例不同时: 裁剪, 或留边填充
     */
    public enum CropMode {
        CROP,
        FILL
    }

    @Override
    public String toString() {
        return "AlivcLiveTranscodingConfig{mixStreams=" + mixStreams + ", backgroundColor=" + backgroundColor
                + ", cropMode=" + cropMode + ", audioSampleRate=" + audioSampleRate + ", audioChannel=" + audioChannel
                + ", audioBitrate=" + audioBitrate + ", video=" + videoWidth + "x" + videoHeight + "@" + videoFPS
                + ", videoBitrate=" + videoBitrate + ", videoGOP=" + videoGOP + '}';
    }
}
