/*
 * Lists five audio sources that enableAudioFrameObserver takes as its source argument.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 音频数据源
 */
@Visible
public enum AlivcLiveAudioSource {
    CAPTURED,
    PROCESS_CAPTURED,
    PUB,
    PLAYBACK,
    MIXED_ALL
}
