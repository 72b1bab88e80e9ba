/*
 * Chooses whether a recording keeps video with audio or audio alone.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 本地录制的流类型
 */
@Visible
public enum AlivcLiveRecordStreamType {
    AUDIO_VIDEO,
    PURE_AUDIO
}
