/*
 * Two audio scene modes, default or music. AlivcLivePushConfig starts on the default mode.
 */
package com.alivc.live.pusher;

/**
 * 音频场景模式
 */
@Visible
public enum AlivcAudioSceneModeEnum {
    AUDIO_SCENE_DEFAULT_MODE,
    AUDIO_SCENE_MUSIC_MODE
}
