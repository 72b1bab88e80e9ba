/*
 * Lists whether an audio frame observer reads, writes, or does both.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 音频帧观测器的数据操作模式
 */
@Visible
public enum AlivcLiveAudioFrameObserverOperationMode {
    READ_ONLY,
    WRITE_ONLY,
    READ_WRITE
}
