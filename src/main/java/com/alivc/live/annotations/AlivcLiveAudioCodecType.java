/*
 * Lists two audio codec choices, AAC and OPUS, as plain constants.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 音频编码类型
 */
@Visible
public enum AlivcLiveAudioCodecType {
    AAC,
    OPUS
}
