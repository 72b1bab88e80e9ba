package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 音频编码质量
 */
@Visible
public enum AlivcLiveAudioProfileQualityMode {
    LOW_QUALITY,
    STANDARD_QUALITY,
    HIGH_QUALITY,
    SUPER_HIGH_QUALITY
}
