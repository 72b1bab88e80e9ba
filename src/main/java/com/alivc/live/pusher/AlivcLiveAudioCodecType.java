package com.alivc.live.pusher;

/**
 * 音频编码类型
 */
@Visible
public enum AlivcLiveAudioCodecType {
    AAC,
    OPUS
}
