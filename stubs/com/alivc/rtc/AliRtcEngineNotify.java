// Stand-in for the RTC engine's notification listener (see AliRtcEngine): every notice is a no-op
// method here, for the engine's user to override.
package com.alivc.rtc;

/**
 * Callbacks for engine notices such as statistics, first audio or video packets and frames, remote
 * users coming online or going offline, mute and video changes, accompaniment and effect playback,
 * data-channel messages and expiring credentials; each body here is empty, so only the methods a
 * subclass overrides react to anything.
 */
public class AliRtcEngineNotify {
    public void onAliRtcStats(AliRtcEngine.AliRtcStats stats) { }
    public void onAudioAccompanyStateChanged(AliRtcEngine.AliRtcAudioAccompanyStateCode stateCode, AliRtcEngine.AliRtcAudioAccompanyErrorCode errorCode) { }
    public void onAudioEffectFinished(int soundId) { }
    public void onAudioFileInfo(AliRtcEngine.AliRtcAudioFileInfo fileInfo, AliRtcEngine.AliRtcAudioAccompanyErrorCode errorCode) { }
    public void onAudioFocusChange(int focusChange) { }
    public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType audioRouteType) { }
    public void onAuthInfoExpired() { }
    public void onAuthInfoWillExpire() { }
    public void onBye(int code) { }
    public void onChannelRelayEvent(int event) { }
    public void onChannelRelayStateChanged(int i, int i1, String s) { }
    public void onDataChannelMessage(String userId, AliRtcEngine.AliRtcDataChannelMsg dataChannelMsg) { }
    public void onFirstAudioPacketReceived(String userId, int elapseSinceJoin) { }
    public void onFirstAudioPacketSent(String channelId, int elapseSinceJoin) { }
    public void onFirstLocalVideoFrameDrawn(int width, int height, int elapseSinceJoin) { }
    public void onFirstRemoteAudioDecoded(String userId, int elapsed) { }
    public void onFirstRemoteVideoFrameDrawn(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height, int elapseSinceJoin) { }
    public void onFirstVideoFrameReceived(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int elapseSinceJoin) { }
    public void onFirstVideoPacketReceived(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int elapseSinceJoin) { }
    public void onFirstVideoPacketSent(String channelId, AliRtcEngine.AliRtcVideoTrack videoTrack, int elapseSinceJoin) { }
    public void onMediaExtensionMsgReceived(String uid, int streamIndex, byte[] data) { }
    public void onMediaRecordEvent(int event, String recordId) { }
    public void onRemoteAudioAccompanyFinished(String userId) { }
    public void onRemoteAudioAccompanyStarted(String userId) { }
    public void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) { }
    public void onRemoteUserOffLineNotify(String userId, AliRtcEngine.AliRtcUserOfflineReason reason) { }
    public void onRemoteUserOnLineNotify(String uid, int elapsed) { }
    public void onRemoteVideoChanged(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcVideoState videoState, AliRtcEngine.AliRtcVideoReason reason) { }
    public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats stats) { }
    public void onRtcLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats stats) { }
    public void onRtcRemoteAudioStats(AliRtcEngine.AliRtcRemoteAudioStats stats) { }
    public void onRtcRemoteVideoStats(AliRtcEngine.AliRtcRemoteVideoStats stats) { }
    public void onUserAudioInterruptedBegin(String userId) { }
    public void onUserAudioInterruptedEnded(String userId) { }
    public void onUserAudioMuted(String userId, boolean mute) { }
    public void onUserVideoEnabled(String userId, boolean enable) { }
    public void onUserVideoMuted(String userId, boolean mute) { }
    public void onUserWillBecomeActive(String userId) { }
    public void onUserWillResignActive(String userId) { }
    public void onVideoResolutionChanged(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height) { }
}
