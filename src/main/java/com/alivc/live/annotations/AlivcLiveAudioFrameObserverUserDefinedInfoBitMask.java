/*
 * Holds two constants, NONE and MIX_EXTERNAL_RENDER, for observer extra info.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 音频帧观测器的自定义信息
 */
@Visible
public enum AlivcLiveAudioFrameObserverUserDefinedInfoBitMask {
    NONE,
    MIX_EXTERNAL_RENDER
}
