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
    SUPER_HIGH_QUALITY;

    /**
     * The quality that a push's audio asks for: below 32 kHz low, below 44.1 kHz standard, else high,
     * and super high for stereo, or whenever superHigh is asked for at 44.1 kHz and above.
     */
    public static AlivcLiveAudioProfileQualityMode getAudioProfileQualityMode(int sampleRate, int channels, boolean superHigh) {
        if (sampleRate < 32000) {
            return LOW_QUALITY;
        }
        if (sampleRate < 44100) {
            return STANDARD_QUALITY;
        }
        return channels >= 2 || superHigh ? SUPER_HIGH_QUALITY : HIGH_QUALITY;
    }
}
