/*
 * Abstract base class whose hooks all have empty bodies. The hooks cover preview and push
 * lifecycle (start, pause, resume, stop, restart), first previewed and pushed frames, frame drops,
 * bitrate and fps adjustments, periodic statistics, microphone volume, remote users and their
 * streams, mix-config results, and interactive-mode kick-outs, publish states and local recording.
 * Most hooks receive the pusher that raised them; the three publish-state hooks and the record
 * hook do not.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

/**
 * 推流状态回调; 只需覆写关心的方法
 */
@Visible
public abstract class AlivcLivePushInfoListener {
    public void onPreviewStarted(AlivcLivePusher pusher) {
    }

    public void onPreviewStopped(AlivcLivePusher pusher) {
    }

    public void onPushStarted(AlivcLivePusher pusher) {
    }

    public void onPushPaused(AlivcLivePusher pusher) {
    }

    public void onPushResumed(AlivcLivePusher pusher) {
    }

    public void onPushStopped(AlivcLivePusher pusher) {
    }

    public void onPushRestarted(AlivcLivePusher pusher) {
    }

    public void onFirstFramePreviewed(AlivcLivePusher pusher) {
    }

    public void onFirstFramePushed(AlivcLivePusher pusher) {
    }

    /**
     * Receives two frame counts, one from before the drop and one from after it.
     */
    public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {
    }

    /**
     * Receives the current bitrate and the one it is moving toward.
     */
    public void onAdjustBitrate(AlivcLivePusher pusher, int currentBitrate, int targetBitrate) {
    }

    public void onAdjustFps(AlivcLivePusher pusher, int currentFps, int targetFps) {
    }

    public void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo) {
    }

    public void onLocalDualAudioStreamPushState(AlivcLivePusher pusher, boolean isPushing) {
    }

    public void onMicrophoneVolumeUpdate(AlivcLivePusher pusher, int volume) {
    }

    public void onRemoteUserEnterRoom(AlivcLivePusher pusher, String userId, boolean isOnline) {
    }

    public void onRemoteUserAudioStream(AlivcLivePusher pusher, String userId, boolean isPushing) {
    }

    /**
     * videoStreamType separates camera video from screen share, and isPushing says whether that
     * kind of video is now being sent.
     */
    public void onRemoteUserVideoStream(AlivcLivePusher pusher, String userId, AlivcLivePlayVideoStreamType videoStreamType, boolean isPushing) {
    }

    /**
     * Reports whether applying a mix transcoding config succeeded, together with a message string.
     */
    public void onSetLiveMixTranscodingConfig(AlivcLivePusher pusher, boolean isSuccess, String msg) {
    }

    /** 互动模式: 被服务端踢出 */
    public void onKickedOutByServer(AlivcLivePusher pusher, AlivcLivePushKickedOutType type) {
    }

    /** 互动模式: 音频流发布状态变化 */
    public void onAudioPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState) {
    }

    /** 互动模式: 视频流发布状态变化 */
    public void onVideoPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState) {
    }

    /** 互动模式: 屏幕共享流发布状态变化 */
    public void onScreenSharePublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState) {
    }

    /** 互动模式: 本地录制事件 */
    public void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String path) {
    }
}
