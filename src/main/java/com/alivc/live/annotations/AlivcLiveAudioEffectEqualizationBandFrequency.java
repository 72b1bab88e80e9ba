/*
 * Lists ten equalizer bands in rising order, from BAND_31 up to BAND_16K.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 均衡器频段
 */
@Visible
public enum AlivcLiveAudioEffectEqualizationBandFrequency {
    BAND_31,
    BAND_62,
    BAND_125,
    BAND_250,
    BAND_500,
    BAND_1K,
    BAND_2K,
    BAND_4K,
    BAND_8K,
    BAND_16K
}
