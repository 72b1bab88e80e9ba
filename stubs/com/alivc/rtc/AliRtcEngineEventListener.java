// Stand-in for the RTC engine's event listener (see AliRtcEngine): every event is a no-op method here,
// for the engine's user to override.
package com.alivc.rtc;

import android.graphics.Bitmap;

/**
 * Callbacks for engine events such as joining or leaving a channel, publish and subscribe state
 * changes, connection loss and recovery, network quality, live-stream and transcoding tasks,
 * snapshots, errors and warnings; every body here is empty, so a subclass overrides only the
 * events it handles and the rest do nothing.
 */
public class AliRtcEngineEventListener {
    public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType device, AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType, String message) { }
    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcAudioTrack track, AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapsedSinceLastState, String channel) { }
    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) { }
    public void onAudioSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) { }
    public void onConnectionLost() { }
    public void onConnectionRecovery() { }
    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status, AliRtcEngine.AliRtcConnectionStatusChangeReason reason) { }
    public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) { }
    public void onJoinChannelResult(int result, String channel, String userId, int elapseSinceLastState) { }
    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) { }
    public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) { }
    public void onNetworkQualityProbeTest(AliRtcEngine.AliRtcNetworkQuality quality) { }
    public void onNetworkQualityProbeTestResult(int result, AliRtcEngine.AlirtcNetworkQualityProbeResult qualityProbeResult) { }
    public void onOccurError(int error, String message) { }
    public void onOccurWarning(int warn, String message) { }
    public void onPerformanceLow() { }
    public void onPermormanceRecovery() { }
    public void onPublishLiveStreamStateChanged(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode errorCode) { }
    public void onPublishLiveStreamStateChangedWithTaskId(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode errorCode) { }
    public void onPublishStreamByRtsUrlResult(String url, int error) { }
    public void onPublishTaskStateChanged(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus oldStatus) { }
    public void onPublishTaskStateChangedWithTaskId(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus status) { }
    public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) { }
    public void onScreenShareSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) { }
    public void onSnapshotComplete(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, Bitmap bmp, boolean ret) { }
    public void onStopPublishStreamByRtsUrlResult(String url, int error) { }
    public void onStopSubscribeStreamByRtsUrlResult(String url, int error) { }
    public void onSubscribeStreamByRtsUrlResult(String url, int error) { }
    public void onSubscribeStreamTypeChanged(String userId, AliRtcEngine.AliRtcVideoStreamType oldStreamType, AliRtcEngine.AliRtcVideoStreamType newStreamType, int elapseSinceLastState, String channel) { }
    public void onTryToReconnect() { }
    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) { }
    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) { }
    public void onVideoSubscribeStateChanged(String userId, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) { }
}
