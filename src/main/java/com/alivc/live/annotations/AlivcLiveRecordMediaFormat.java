/*
 * MP4 can hold video; AAC and WAV are audio-only file choices.
 */
package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * 本地录制的文件格式
 */
@Visible
public enum AlivcLiveRecordMediaFormat {
    MP4,
    AAC,
    WAV
}
