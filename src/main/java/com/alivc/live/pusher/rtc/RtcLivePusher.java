/*
 * Callback interface through which the RTC push engine reports to an interactive-mode pusher:
 * publish state, background music, connection, network quality, remote users, statistics,
 * recording and errors. Most arguments use the push SDK's types, but the last-mile results, push
 * statistics and the reason for a failed connection pass the engine's own types unchanged.
 */
package com.alivc.live.pusher.rtc;

import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.rtc.AliRtcEngine;

/**
 * What RtcPushEngine reports to the interactive-mode pushers it serves.
 */
public interface RtcLivePusher {
    /**
     * The publish states are the push SDK's type, which RtcTypeConverter.toPublishState produces
     * from the engine's state by position.
     */
    void onAudioPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState);
    void onAuthInfoExpired();
    void onAuthInfoWillExpire();
    void onBGMCompleted();
    void onBGMOpenFailed();
    void onBGMPaused();
    void onBGMProgress(long position, long duration);
    void onBGMResumed();
    void onBGMStarted();
    void onBGMStopped();
    void onBye(int code);
    void onConnectFail(int code, String msg);
    void onConnectRecovery();
    /**
     * RtcTypeConverter's toConnectionStatus and toConnectionReason produce these types from the
     * engine's, by position.
     */
    void onConnectionStatusChange(AlivcLiveConnectionStatus connectionStatus, AlivcLiveConnectionStatusChangeReason changeReason);
    void onDualAudioFramePushState(boolean isPushed);
    void onError(int code, String msg);
    void onFirstAudioPacketSent(int size);
    void onFirstFramePreviewed();
    void onFirstVideoPacketSent(int size);
    /**
     * The probe result is the engine's own type, passed unchanged.
     */
    void onLastMileDetectResultWithBandWidth(int type, AliRtcEngine.AlirtcNetworkQualityProbeResult alirtcNetworkQualityProbeResult);
    void onLastMileDetectResultWithQuality(AliRtcEngine.AliRtcNetworkQuality quality);
    void onLiveMixTranscodingStateChanged(String taskId, int state, int errCode);
    void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String path);
    void onLowPerformance();
    void onMicrophoneVolumeUpdate(int volume);
    void onNetworkPoor();
    /**
     * RtcTypeConverter.toNetworkQuality gives this type, with UNKNOWN for a null engine quality.
     */
    void onNetworkQualityChange(AlivcLiveNetworkQuality lastQuality, AlivcLiveNetworkQuality currentQuality);
    void onPreviewStarted();
    void onPushPaused();
    void onPushResumed();
    void onPushStarted();
    /**
     * All three statistics objects are the engine's types, passed as they are.
     */
    void onPushStatistics(AliRtcEngine.AliRtcStats rtcStats, AliRtcEngine.AliRtcLocalAudioStats audioStats, AliRtcEngine.AliRtcLocalVideoStats videoStats);
    void onPushStopped();
    void onReconnectStart();
    void onReconnectSuccess();
    void onRemoteUserAudioStreamState(String userID, boolean audio);
    void onRemoteUserEnterRoom(String userID, boolean isMainUser);
    /**
     * RtcTypeConverter.toPlayStreamType gives this stream type, with anything other than a screen
     * track or screen source treated as the camera.
     */
    void onRemoteUserVideoStreamState(String userId, AlivcLivePlayVideoStreamType video, boolean isOpen);
    /**
     * Unlike onConnectionStatusChange, this gets the engine's raw reason.
     */
    void onRtcConnectionStatusFailed(AliRtcEngine.AliRtcConnectionStatusChangeReason reason);
    void onScreenSharePublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState);
    /**
     * RtcTypeConverter.toPushError builds this error from a local device exception of the engine.
     */
    void onSystemError(AlivcLivePushError error);
    void onUpdateLiveMixTranscodingConfig(boolean isSetSuccess, String configJson);
    void onVideoPublishStateChanged(AlivcLivePublishState oldState, AlivcLivePublishState newState);
}
