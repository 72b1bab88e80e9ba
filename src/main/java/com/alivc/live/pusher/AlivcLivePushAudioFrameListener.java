/*
 * Five hooks, one for each audio stage: the captured frame, the processed capture, the published
 * frame, playback and the full mix. Each hook receives the frame and returns a boolean. An
 * implementer has to supply all five.
 */
package com.alivc.live.pusher;

/**
 * 音频帧回调 (互动模式); 返回 true 表示帧已被修改
 */
@Visible
public interface AlivcLivePushAudioFrameListener {
    boolean onCapturedAudioFrame(AlivcLivePushAudioFrame frame);

    boolean onProcessCapturedAudioFrame(AlivcLivePushAudioFrame frame);

    boolean onPublishAudioFrame(AlivcLivePushAudioFrame frame);

    boolean onPlaybackAudioFrame(AlivcLivePushAudioFrame frame);

    boolean onMixedAllAudioFrame(AlivcLivePushAudioFrame frame);
}
