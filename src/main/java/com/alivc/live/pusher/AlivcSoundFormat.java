/*
 * Lists the audio sample formats, signed 16-bit integer or float, with the codes that
 * getAlivcSoundFormat returns.
 */
package com.alivc.live.pusher;

/**
 * 音频采样格式
 */
@Visible
public enum AlivcSoundFormat {
    SOUND_FORMAT_S16(0),
    SOUND_FORMAT_FLOAT(1);

    private final int value;

    AlivcSoundFormat(int value) {
        this.value = value;
    }

    public int getAlivcSoundFormat() {
        return value;
    }
}
