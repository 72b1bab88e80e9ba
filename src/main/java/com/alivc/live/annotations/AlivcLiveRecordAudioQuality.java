/*
 * Three quality levels; ordinal() gives 0, 1 and 2 in declaration order.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 本地录制的音频质量
 */
@Visible
public enum AlivcLiveRecordAudioQuality {
    LOW,
    MEDIUM,
    HIGH
}
