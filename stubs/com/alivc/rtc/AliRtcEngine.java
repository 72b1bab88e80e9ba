// Stand-in for the RTC engine (a native camera, encoder, renderer and network engine that commands a
// media server). Written from its callers here: it keeps the state the calls set, and channels are
// rooms inside this process, so engines that join the same channel see each other. Join, leave,
// publish, subscribe, mute, data-channel and transcoding calls raise on the main looper the
// callbacks a real engine would send. While in a channel and publishing it reports its statistics
// every 2 s, worked out from the encoder configuration, the audio profile and the time in the
// channel. startScreenShare runs the engine's screen-share flow (ScreenShareControl, the consent
// activity, the foreground service). Nothing is captured, encoded, drawn or sent over a network.
package com.alivc.rtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.rtc.share.ForegroundService;
import com.alivc.rtc.share.ScreenCaptureAssistantActivity;
import com.alivc.rtc.share.ScreenShareControl;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AliRtcEngine {
    /** Engines in a call, per channel id: the media server's rooms. */
    static final Map<String, List<AliRtcEngine>> ROOMS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** What the stand-in camera offers. */
    private static final float MAX_ZOOM = 10f;
    private static final int MIN_EXPOSURE = -12, MAX_EXPOSURE = 12;
    /** Statistics come every 2 s, as the pusher's AlivcLivePushStatsInfo says. */
    private static final long STATS_INTERVAL_MS = 2000;
    /** Sample rate of each AliRtcAudioProfile, as the push picks the profile from its sample rate. */
    private static final int[] PROFILE_SAMPLE_RATES = {16000, 32000, 48000, 48000};
    /** Audio bitrate per channel (the super high profile is stereo), as the push's mix defaults. */
    private static final int AUDIO_KBPS_PER_CHANNEL = 64;
    static int h5CompatibleMode = 0;
    static boolean uploadLog = true;
    static AliRtcLogLevel logLevel = AliRtcLogLevel.AliRtcLogLevelInfo;
    static String logDirPath = null;

    final Context context;
    String extras;
    AliRtcEngineEventListener eventListener;
    AliRtcEngineNotify notify;
    AliRtcAudioVolumeObserver volumeObserver;
    AliRtcAudioFrameObserver audioFrameObserver;
    AliRtcVideoObserver videoObserver;
    AliRtcTextureObserver textureObserver;
    AliRTCSdkChannelProfile channelProfile;
    AliRTCSdkClientRole clientRole;
    boolean subscribeAllAudio = true, subscribeAllVideo = true, statsReport = true, encryption;
    public final Map<String, String> parameters = new HashMap<>();

    public String channelId, userId, displayName;
    public boolean inCall, previewing, screenSharing, localVideoEnabled = true, externalVideoSource;
    public boolean publishAudio, publishVideo, publishDualAudio, micMuted, cameraMuted;
    private boolean firstAudioSent, firstVideoSent;
    private long joinedAtMs;
    private final Runnable statsTask = this::reportStats;
    public AliRtcVideoEncoderConfiguration encoderConfig;
    public AliEngineCameraCapturerConfiguration capturerConfig;
    public AliRtcAudioProfile audioProfile;
    public AliRtcAudioScenario audioScenario;
    public AliRtcVideoCanvas localCanvas;
    public final Map<String, AliRtcVideoCanvas> remoteCanvases = new HashMap<>();
    /** Requested subscriptions per remote user id. */
    public final Map<String, Subscription> subscriptions = new HashMap<>();
    /** Transcoding (mixed stream) tasks per task id, as last set. */
    public final Map<String, AliRtcLiveTranscodingParam> transcodingTasks = new HashMap<>();
    public String rtsPublishUrl, accompanyPath, recordPath;
    public final Map<String, String> rtsSubscriptions = new HashMap<>();
    public AliRtcAudioAccompanyConfig accompanyConfig;
    public boolean accompanyPaused, speakerOn = true, earBack, denoise, flash, autoFocusFace, seiStream;
    public int playoutVolume = 100, recordingVolume = 100, accompanyVolume = 50, accompanyPublishVolume = 50;
    public float zoom = 1f, exposure = 0f;
    public AliRtcVideoPipelineMirrorMode mirrorMode;
    public final Map<Integer, AliRtcExternalAudioStreamConfig> externalAudioStreams = new HashMap<>();
    public final Map<Integer, int[]> effectVolumes = new HashMap<>();
    public final List<Integer> playingEffects = new ArrayList<>();
    public final List<String> mutedRemoteAudio = new ArrayList<>();
    public final Map<String, Object> audioEffects = new HashMap<>();
    public AliRtcRawDataFrame lastExternalFrame;
    private int nextExternalStreamId = 1;

    /** One remote user's requested tracks and the states last reported for them. */
    public static class Subscription {
        public String channelId;
        public AliRtcVideoTrack videoTrack = AliRtcVideoTrack.AliRtcVideoTrackNo;
        public AliRtcAudioTrack audioTrack = AliRtcAudioTrack.AliRtcAudioTrackNo;
        public boolean audio, camera, screen;
    }

    AliRtcEngine(Context context, String extras) {
        this.context = context;
        this.extras = extras;
    }

    public static String getSdkVersion() { return "stand-in"; }
    public static void setH5CompatibleMode(int mode) { h5CompatibleMode = mode; }
    public static AliRtcEngine getInstance(Context context, String extras) { return new AliRtcEngine(context, extras); }
    public static void enableUploadLog(boolean enable) { uploadLog = enable; }
    public static String getErrorDescription(int error) { return error == 0 ? "success" : "error 0x" + Integer.toHexString(error); }
    public static void setLogLevel(AliRtcLogLevel level) { logLevel = level; }
    public static void setLogDirPath(String path) { logDirPath = path; }

    private void post(Runnable r) { MAIN.post(r); }
    private void event(EventCall c) { post(() -> { if (eventListener != null) c.on(eventListener); }); }
    private void note(NotifyCall c) { post(() -> { if (notify != null) c.on(notify); }); }
    interface EventCall { void on(AliRtcEngineEventListener l); }
    interface NotifyCall { void on(AliRtcEngineNotify n); }

    private List<AliRtcEngine> room(String channel) {
        List<AliRtcEngine> r = channel == null ? null : ROOMS.get(channel);
        return r == null ? new ArrayList<>() : new ArrayList<>(r);
    }
    private List<AliRtcEngine> others() {
        List<AliRtcEngine> r = room(channelId);
        r.remove(this);
        return r;
    }
    AliRtcAudioTrack audioTrack() {
        if (!inCall || !publishAudio) return AliRtcAudioTrack.AliRtcAudioTrackNo;
        return publishDualAudio ? AliRtcAudioTrack.AliRtcAudioTrackBoth : AliRtcAudioTrack.AliRtcAudioTrackMic;
    }
    AliRtcVideoTrack videoTrack() {
        boolean camera = inCall && publishVideo && (localVideoEnabled || externalVideoSource);
        boolean screen = inCall && screenSharing;
        return camera && screen ? AliRtcVideoTrack.AliRtcVideoTrackBoth : camera ? AliRtcVideoTrack.AliRtcVideoTrackCamera
                : screen ? AliRtcVideoTrack.AliRtcVideoTrackScreen : AliRtcVideoTrack.AliRtcVideoTrackNo;
    }
    /** Reports the statistics every STATS_INTERVAL_MS while in a channel and publishing. */
    private void scheduleStats() {
        MAIN.removeCallbacks(statsTask);
        if (inCall && (publishAudio || publishVideo)) MAIN.postDelayed(statsTask, STATS_INTERVAL_MS);
    }
    /** Local video and audio statistics, then the session's, from what the engine is set to send. */
    private void reportStats() {
        boolean video = publishVideo && encoderConfig != null;
        AliRtcLocalVideoStats v = new AliRtcLocalVideoStats();
        v.captureFps = v.encodeFps = v.sentFps = video ? encoderConfig.frameRate : 0;
        v.actualEncodeBitrate = v.sentBitrate = video ? encoderConfig.bitrate * 1000 : 0;
        AliRtcAudioProfile profile = audioProfile == null ? AliRtcAudioProfile.AliRtcAudioProfileHigh : audioProfile;
        int channels = profile == AliRtcAudioProfile.AliRtcAudioProfileSuperHigh ? 2 : 1;
        AliRtcLocalAudioStats a = new AliRtcLocalAudioStats();
        a.sentSamplerate = publishAudio ? PROFILE_SAMPLE_RATES[profile.ordinal()] : 0;
        a.sentBitrate = publishAudio ? AUDIO_KBPS_PER_CHANNEL * channels : 0;
        long ms = SystemClock.elapsedRealtime() - joinedAtMs;
        AliRtcStats s = new AliRtcStats();
        s.videoSentKbitrate = v.sentBitrate / 1000;
        s.sentKbitrate = s.videoSentKbitrate + a.sentBitrate;
        s.sentBytes = s.sentKbitrate * ms / 8;
        s.callDuration = ms / 1000;
        note(n -> n.onRtcLocalVideoStats(v));
        note(n -> n.onRtcLocalAudioStats(a));
        note(n -> n.onAliRtcStats(s));
        scheduleStats();
    }
    /** Tells the others in the room of this engine's tracks, and refreshes what they receive. */
    private void tracksChanged() {
        for (AliRtcEngine o : others()) {
            AliRtcAudioTrack a = audioTrack();
            AliRtcVideoTrack v = videoTrack();
            o.note(n -> n.onRemoteTrackAvailableNotify(userId, a, v));
            o.applySubscription(userId);
        }
    }
    private static AliRtcSubscribeState sub(boolean on) {
        return on ? AliRtcSubscribeState.AliRtcStatsSubscribed : AliRtcSubscribeState.AliRtcStatsNoSubscribe;
    }
    /** Reports each subscribe state of a remote user that differs from the one last reported. */
    void applySubscription(String uid) {
        Subscription s = subscriptions.get(uid);
        if (s == null || !inCall) return;
        AliRtcEngine remote = null;
        for (AliRtcEngine e : room(s.channelId)) if (TextUtils.equals(e.userId, uid) && e != this) remote = e;
        AliRtcAudioTrack ra = remote == null ? AliRtcAudioTrack.AliRtcAudioTrackNo : remote.audioTrack();
        AliRtcVideoTrack rv = remote == null ? AliRtcVideoTrack.AliRtcVideoTrackNo : remote.videoTrack();
        boolean audio = s.audioTrack != AliRtcAudioTrack.AliRtcAudioTrackNo && ra != AliRtcAudioTrack.AliRtcAudioTrackNo;
        boolean camera = has(s.videoTrack, AliRtcVideoTrack.AliRtcVideoTrackCamera) && has(rv, AliRtcVideoTrack.AliRtcVideoTrackCamera);
        boolean screen = has(s.videoTrack, AliRtcVideoTrack.AliRtcVideoTrackScreen) && has(rv, AliRtcVideoTrack.AliRtcVideoTrackScreen);
        String ch = channelId;
        if (audio != s.audio) event(l -> l.onAudioSubscribeStateChanged(uid, sub(!audio), sub(audio), 0, ch));
        if (camera != s.camera) event(l -> l.onVideoSubscribeStateChanged(uid, sub(!camera), sub(camera), 0, ch));
        if (screen != s.screen) event(l -> l.onScreenShareSubscribeStateChanged(uid, sub(!screen), sub(screen), 0, ch));
        s.audio = audio;
        s.camera = camera;
        s.screen = screen;
    }
    private static boolean has(AliRtcVideoTrack track, AliRtcVideoTrack one) {
        return track == one || track == AliRtcVideoTrack.AliRtcVideoTrackBoth;
    }

    public int joinChannel(AliRtcAuthInfo authInfo, String name) {
        if (authInfo == null || TextUtils.isEmpty(authInfo.channelId) || TextUtils.isEmpty(authInfo.userId)) return -1;
        if (inCall) return -1;
        channelId = authInfo.channelId;
        userId = authInfo.userId;
        displayName = name;
        inCall = true;
        joinedAtMs = SystemClock.elapsedRealtime();
        List<AliRtcEngine> members = others();
        ROOMS.computeIfAbsent(channelId, k -> new ArrayList<>()).add(this);
        String ch = channelId, uid = userId;
        event(l -> l.onJoinChannelResult(0, ch, uid, 0));
        event(l -> l.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusConnected, AliRtcConnectionStatusChangeReason.AliRtcConnectionReasonJoinChannel));
        for (AliRtcEngine m : members) {
            AliRtcAudioTrack a = m.audioTrack();
            AliRtcVideoTrack v = m.videoTrack();
            note(n -> n.onRemoteUserOnLineNotify(m.userId, 0));
            note(n -> n.onRemoteTrackAvailableNotify(m.userId, a, v));
            m.note(n -> n.onRemoteUserOnLineNotify(uid, 0));
            applySubscription(m.userId);
        }
        tracksChanged();
        scheduleStats();
        return 0;
    }

    public void leaveChannel() {
        if (!inCall) return;
        List<AliRtcEngine> members = others();
        inCall = false;
        List<AliRtcEngine> r = ROOMS.get(channelId);
        if (r != null) r.remove(this);
        AliRtcStats stats = new AliRtcStats();
        event(l -> l.onLeaveChannelResult(0, stats));
        String uid = userId;
        for (AliRtcEngine m : members) {
            m.note(n -> n.onRemoteUserOffLineNotify(uid, AliRtcUserOfflineReason.AliRtcUserOfflineQuit));
            m.applySubscription(uid);
        }
        for (Subscription s : subscriptions.values()) s.audio = s.camera = s.screen = false;
        firstAudioSent = firstVideoSent = false;
        scheduleStats();
    }

    public boolean isInCall() { return inCall; }

    private static AliRtcPublishState pub(boolean on) {
        return on ? AliRtcPublishState.AliRtcStatsPublished : AliRtcPublishState.AliRtcStatsNoPublish;
    }
    public int publishLocalAudioStream(boolean enable) {
        boolean old = publishAudio;
        publishAudio = enable;
        if (!inCall || old == enable) return 0;
        String ch = channelId;
        event(l -> l.onAudioPublishStateChanged(pub(old), pub(enable), 0, ch));
        if (enable && !firstAudioSent) {
            firstAudioSent = true;
            note(n -> n.onFirstAudioPacketSent(ch, 0));
        }
        tracksChanged();
        scheduleStats();
        return 0;
    }
    public int publishLocalVideoStream(boolean enable) {
        boolean old = publishVideo;
        publishVideo = enable;
        if (!inCall || old == enable) return 0;
        String ch = channelId;
        event(l -> l.onVideoPublishStateChanged(pub(old), pub(enable), 0, ch));
        if (enable && !firstVideoSent) {
            firstVideoSent = true;
            note(n -> n.onFirstVideoPacketSent(ch, AliRtcVideoTrack.AliRtcVideoTrackCamera, 0));
        }
        tracksChanged();
        scheduleStats();
        return 0;
    }
    public int publishLocalDualAudioStream(boolean enable) {
        boolean old = publishDualAudio;
        publishDualAudio = enable;
        if (inCall && old != enable) {
            String ch = channelId;
            event(l -> l.onAudioPublishStateChanged(AliRtcAudioTrack.AliRtcAudioTrackDual, pub(old), pub(enable), 0, ch));
            tracksChanged();
        }
        return 0;
    }
    /**
     * Sets up ScreenShareControl.instance and opens the consent activity; on consent the foreground
     * service that a media projection needs is started, and a refusal stops the share and reaches
     * the listener as the pusher's no-permission error.
     */
    public void startScreenShare() {
        if (screenSharing) return;
        screenSharing = true;
        ScreenShareControl share = new ScreenShareControl() {
            @Override
            public void handleActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) context.startService(new Intent(context, ForegroundService.class));
                super.handleActivityResult(requestCode, resultCode, data);
            }
        };
        share.shareListener = (code, msg) -> {
            stopScreenShare();
            event(l -> l.onOccurError(AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_SCREEN_CAPTURE_NO_PERMISSION.getCode(), msg));
        };
        share.updateShareState(ScreenShareControl.requestingState);
        ScreenShareControl.instance = share;
        context.startActivity(new Intent(context, ScreenCaptureAssistantActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String ch = channelId;
        if (inCall) event(l -> l.onScreenSharePublishStateChanged(pub(false), pub(true), 0, ch));
        tracksChanged();
    }
    public int stopScreenShare() {
        if (!screenSharing) return 0;
        screenSharing = false;
        context.stopService(new Intent(context, ForegroundService.class));
        ScreenShareControl share = ScreenShareControl.instance;
        if (share != null) share.updateShareState(ScreenShareControl.idleState);
        String ch = channelId;
        if (inCall) event(l -> l.onScreenSharePublishStateChanged(pub(true), pub(false), 0, ch));
        tracksChanged();
        return 0;
    }

    public int subscribeRemoteMediaStream(String uid, AliRtcVideoTrack videoTrack, AliRtcAudioTrack audioTrack) {
        return subscribeRemoteDestChannelStream(channelId, uid, videoTrack, audioTrack, true);
    }
    public int subscribeRemoteDestChannelStream(String channel, String uid, AliRtcVideoTrack videoTrack, AliRtcAudioTrack audioTrack, boolean sub) {
        if (!inCall || TextUtils.isEmpty(uid)) return -1;
        Subscription s = subscriptions.get(uid);
        if (s == null) subscriptions.put(uid, s = new Subscription());
        s.channelId = channel;
        s.videoTrack = sub ? videoTrack : AliRtcVideoTrack.AliRtcVideoTrackNo;
        s.audioTrack = sub ? audioTrack : AliRtcAudioTrack.AliRtcAudioTrackNo;
        applySubscription(uid);
        return 0;
    }

    /**
     * In this stub the mode is ignored, so muting always acts the same way, whereas the SDK uses
     * it to choose between muting only the microphone and muting all local audio.
     */
    public int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode) {
        micMuted = mute;
        for (AliRtcEngine o : others()) o.note(n -> n.onUserAudioMuted(userId, mute));
        return 0;
    }
    /**
     * The track argument is ignored here, so one flag stands for camera and screen alike.
     */
    public int muteLocalCamera(boolean mute, AliRtcVideoTrack track) {
        cameraMuted = mute;
        for (AliRtcEngine o : others()) o.note(n -> n.onUserVideoMuted(userId, mute));
        return 0;
    }
    public int enableLocalVideo(boolean enable) {
        if (localVideoEnabled == enable) return 0;
        localVideoEnabled = enable;
        for (AliRtcEngine o : others()) o.note(n -> n.onUserVideoEnabled(userId, enable));
        tracksChanged();
        return 0;
    }
    public void muteRemoteAudioPlaying(String uid, boolean mute) {
        mutedRemoteAudio.remove(uid);
        if (mute) mutedRemoteAudio.add(uid);
    }

    public int sendDataChannelMsg(AliRtcDataChannelMsg msg) {
        if (!inCall || msg == null) return -1;
        for (AliRtcEngine o : others()) o.note(n -> n.onDataChannelMessage(userId, msg));
        return 0;
    }
    public void sendMediaExtensionMsg(byte[] message, int repeatCount, int delay, boolean keyFrame) {
        sendMediaExtensionMsgEx(message, repeatCount, delay, keyFrame, 0);
    }
    public void sendMediaExtensionMsgEx(byte[] message, int repeatCount, int delay, boolean keyFrame, int payloadType) {
        if (!inCall || message == null) return;
        for (AliRtcEngine o : others()) o.note(n -> n.onMediaExtensionMsgReceived(userId, 0, message));
    }

    public int updatePublishLiveStreamWithTaskId(String taskId, AliRtcLiveTranscodingParam param) {
        if (!inCall || TextUtils.isEmpty(taskId) || param == null) return -1;
        transcodingTasks.put(taskId, param);
        event(l -> l.onPublishLiveStreamStateChangedWithTaskId(taskId, AliRtcLiveTranscodingState.AliRtcLiveTranscodingStatePublishing, AliEngineLiveTranscodingErrorCode.AliEngineLiveTranscodingErrorOk));
        event(l -> l.onPublishTaskStateChangedWithTaskId(taskId, AliRtcTrascodingPublishTaskStatus.AliRtcTrascodingPublishTaskStatusUpdate));
        return 0;
    }

    public void PublishStreamByRtsUrl(String url) {
        rtsPublishUrl = url;
        int error = TextUtils.isEmpty(url) ? -1 : 0;
        event(l -> l.onPublishStreamByRtsUrlResult(url, error));
    }
    public int StopPublishStreamByRtsUrl(String url) {
        if (rtsPublishUrl == null || !rtsPublishUrl.equals(url)) return -1;
        rtsPublishUrl = null;
        event(l -> l.onStopPublishStreamByRtsUrlResult(url, 0));
        return 0;
    }
    public int SubscribeStreamByRtsUrl(String url, String uid) {
        if (TextUtils.isEmpty(url)) return -1;
        rtsSubscriptions.put(uid, url);
        event(l -> l.onSubscribeStreamByRtsUrlResult(url, 0));
        return 0;
    }
    public int StopSubscribeStreamByRtsUserId(String uid) {
        String url = rtsSubscriptions.remove(uid);
        if (url == null) return -1;
        event(l -> l.onStopSubscribeStreamByRtsUrlResult(url, 0));
        return 0;
    }

    /**
     * The first-frame callback goes out at once with the encoder's dimensions, or 0 by 0 when none
     * are set, rather than the size of a frame the SDK actually drew.
     */
    public void startPreview() {
        if (previewing) return;
        previewing = true;
        AliRtcVideoDimensions d = encoderConfig == null ? null : encoderConfig.dimensions;
        int w = d == null ? 0 : d.width, h = d == null ? 0 : d.height;
        note(n -> n.onFirstLocalVideoFrameDrawn(w, h, 0));
    }
    public void stopPreview() { previewing = false; }
    public int switchCamera() {
        if (capturerConfig == null) capturerConfig = new AliEngineCameraCapturerConfiguration();
        capturerConfig.cameraDirection = capturerConfig.cameraDirection == AliRtcCameraDirection.CAMERA_REAR
                ? AliRtcCameraDirection.CAMERA_FRONT : AliRtcCameraDirection.CAMERA_REAR;
        return 0;
    }
    public SurfaceView createRenderSurfaceView(Context context) { return new SurfaceView(context); }
    public int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) { localCanvas = canvas; return 0; }
    public void setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        if (canvas == null) remoteCanvases.remove(uid + "/" + track); else remoteCanvases.put(uid + "/" + track, canvas);
    }
    /**
     * In this stub the uid and track are ignored and the callback gets a blank bitmap at the
     * encoder's dimensions, while the SDK captures the actual frame of that user's track; with no
     * encoder dimensions set, it returns -1 and sends no callback.
     */
    public int snapshotVideo(String uid, AliRtcVideoTrack track) {
        AliRtcVideoDimensions d = encoderConfig == null ? null : encoderConfig.dimensions;
        if (d == null || d.width <= 0 || d.height <= 0) return -1;
        Bitmap bitmap = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888);
        event(l -> l.onSnapshotComplete(uid, track, bitmap, true));
        return 0;
    }

    /**
     * In this stub a path containing "://" counts as opened without being read, and no Ended state
     * is ever reported, unlike the SDK, which reports when the track has finished playing its
     * loops.
     */
    public int startAudioAccompany(String path, AliRtcAudioAccompanyConfig config) {
        boolean ok = !TextUtils.isEmpty(path) && (path.contains("://") || new File(path).isFile());
        accompanyPath = ok ? path : null;
        accompanyConfig = config;
        accompanyPaused = false;
        AliRtcAudioAccompanyStateCode state = ok ? AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStarted : AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyFailed;
        AliRtcAudioAccompanyErrorCode code = ok ? AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError : AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyOpenFailed;
        note(n -> n.onAudioAccompanyStateChanged(state, code));
        return ok ? 0 : -1;
    }
    private int accompany(AliRtcAudioAccompanyStateCode state) {
        if (accompanyPath == null) return -1;
        note(n -> n.onAudioAccompanyStateChanged(state, AliRtcAudioAccompanyErrorCode.AliRtcAudioAccompanyNoError));
        return 0;
    }
    public int stopAudioAccompany() {
        int ret = accompany(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStopped);
        accompanyPath = null;
        return ret;
    }
    public int pauseAudioAccompany() { accompanyPaused = true; return accompany(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyPaused); }
    public int resumeAudioAccompany() { accompanyPaused = false; return accompany(AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyResumed); }
    /** Nothing is decoded here, so a track has no length and no position. */
    public int getAudioAccompanyCurrentPosition() { return 0; }
    public int getAudioAccompanyDuration() { return 0; }
    public int getAudioAccompanyPlayoutVolume() { return accompanyVolume; }
    public int getAudioAccompanyPublishVolume() { return accompanyPublishVolume; }
    public void setAudioAccompanyVolume(int volume) { accompanyVolume = volume; accompanyPublishVolume = volume; }
    public void setAudioAccompanyPublishVolume(int volume) { accompanyPublishVolume = volume; }

    /**
     * In this stub no file is written and the type, format, audio and video settings and the size
     * and duration limits are ignored; event 0 is reported at once, and stopRecord reports event 1
     * with the same path.
     */
    public void startRecord(AliRtcRecordType type, AliRtcRecordFormat format, String path, AliRtcRecordAudioConfig audio, AliRtcRecordVideoConfig video, long maxSize, long maxDuration) {
        recordPath = path;
        note(n -> n.onMediaRecordEvent(0, path));
    }
    public void stopRecord() {
        String path = recordPath;
        if (path == null) return;
        recordPath = null;
        note(n -> n.onMediaRecordEvent(1, path));
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) { eventListener = listener; }
    public void setRtcEngineNotify(AliRtcEngineNotify n) { notify = n; }
    /**
     * In this stub the registered volume, audio frame, video sample and texture observers are only
     * stored and never called, whereas the SDK calls them with volumes and frames.
     */
    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver o) { volumeObserver = o; }
    public void unRegisterAudioVolumeObserver() { volumeObserver = null; }
    public void registerAudioFrameObserver(AliRtcAudioFrameObserver o) { audioFrameObserver = o; }
    public void registerVideoSampleObserver(AliRtcVideoObserver o) { videoObserver = o; }
    public void unRegisterVideoSampleObserver() { videoObserver = null; }
    public void registerLocalVideoTextureObserver(AliRtcTextureObserver o) { textureObserver = o; }
    public void unRegisterLocalVideoTextureObserver() { textureObserver = null; }

    public void destroy() {
        stopScreenShare();
        leaveChannel();
        eventListener = null;
        notify = null;
        previewing = false;
    }

    public void setExtras(String extras) { this.extras = extras; }
    public int setChannelProfile(AliRTCSdkChannelProfile profile) { channelProfile = profile; return 0; }
    public void setClientRole(AliRTCSdkClientRole role) { clientRole = role; }
    /**
     * Both defaults are only stored in this stub: a remote user's tracks are received only after
     * an explicit subscribeRemoteMediaStream or subscribeRemoteDestChannelStream call, while the
     * SDK, with the default on, subscribes to remote streams by itself.
     */
    public void setDefaultSubscribeAllRemoteAudioStreams(boolean sub) { subscribeAllAudio = sub; }
    public void setDefaultSubscribeAllRemoteVideoStreams(boolean sub) { subscribeAllVideo = sub; }
    public void enableStatsReport(boolean enable) { statsReport = enable; }
    public void enableEncryption(boolean enable) { encryption = enable; }

    /** Takes a JSON object of sections; each "section.key" can then be read with getParameter. */
    public int setParameter(String json) {
        try {
            JSONObject root = new JSONObject(json);
            for (Iterator<String> i = root.keys(); i.hasNext(); ) {
                String section = i.next();
                JSONObject values = root.optJSONObject(section);
                if (values == null) { parameters.put(section, root.getString(section)); continue; }
                for (Iterator<String> k = values.keys(); k.hasNext(); ) {
                    String key = k.next();
                    parameters.put(section + "." + key, values.getString(key));
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
    public String getParameter(String key) {
        String value = parameters.get(key);
        return value == null ? "" : value;
    }
    /** The engine options name H.265 when the push asks for it. */
    public AliRtcVideoFormat getVideoCodecType(AliRtcVideoCodecKindType kind) {
        // In this stub the answer comes from the exact text "useHevc":true in the extras string,
        // so a space after the colon gives H.264; the kind argument is ignored, whereas the SDK
        // reports the codec it actually uses.
        return extras != null && extras.contains("\"useHevc\":true") ? AliRtcVideoFormat.AliRtcVideoFormatH265 : AliRtcVideoFormat.AliRtcVideoFormatH264;
    }
    /**
     * The hardware or software answer likewise rests on the text "hardwareEncode":true in the
     * extras and ignores the source, rather than reflecting the encoder that the SDK chose.
     */
    public AliRtcVideoEncoderManufacturer getCurrentEncoderManufacturer(AliRtcVideoSourceType source) {
        if (!inCall || !publishVideo) return AliRtcVideoEncoderManufacturer.AliRtcVideoEncoderManufacturerUnknown;
        return extras != null && extras.contains("\"hardwareEncode\":true") ? AliRtcVideoEncoderManufacturer.AliRtcVideoEncoderManufacturerHardware
                : AliRtcVideoEncoderManufacturer.AliRtcVideoEncoderManufacturerSoftware;
    }

    public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration config) { encoderConfig = config; }
    public void setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration config) { capturerConfig = config; }
    public int setVideoMirrorMode(AliRtcVideoPipelineMirrorMode mode) { mirrorMode = mode; return 0; }
    public int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) { audioProfile = profile; audioScenario = scenario; return 0; }
    public void setExternalVideoSource(boolean enable, boolean useTexture, AliRtcVideoTrack track, AliRtcRenderMode mode) {
        externalVideoSource = enable;
        tracksChanged();
    }
    public void setExternalImageData(AliRtcRawDataFrame frame, AliRtcVideoTrack track) { lastExternalFrame = frame; }
    public int pushExternalVideoFrame(AliRtcRawDataFrame frame, AliRtcVideoTrack track) {
        if (!externalVideoSource || frame == null) return -1;
        lastExternalFrame = frame;
        return 0;
    }
    public int addExternalAudioStream(AliRtcExternalAudioStreamConfig config) {
        if (config == null) return -1;
        externalAudioStreams.put(nextExternalStreamId, config);
        return nextExternalStreamId++;
    }
    public int removeExternalAudioStream(int id) { return externalAudioStreams.remove(id) == null ? -1 : 0; }
    public int pushExternalAudioStreamRawData(int id, AliRtcAudioFrame frame) { return externalAudioStreams.containsKey(id) && frame != null ? 0 : -1; }
    public int setExternalAudioStreamPlayoutVolume(int id, int volume) { return externalAudioStreams.containsKey(id) ? 0 : -1; }
    public int setExternalAudioStreamPublishVolume(int id, int volume) { return externalAudioStreams.containsKey(id) ? 0 : -1; }

    /**
     * This returns 0, but in this stub no frames ever reach the audio frame observer.
     */
    public int enableAudioFrameObserver(boolean enable, AliRtcAudioSource source, AliRtcAudioFrameObserverConfig config) { return 0; }
    /**
     * In this stub only the interval is checked, and no volume is ever reported, whereas the SDK
     * calls the volume observer at that interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, int reportVad) { return interval > 0 ? 0 : -1; }
    public int enableSEIVideoStream(boolean enable) { seiStream = enable; return 0; }
    public int enableSpeakerphone(boolean enable) { speakerOn = enable; return 0; }
    public boolean isSpeakerOn() { return speakerOn; }
    public int enableEarBack(boolean enable) { earBack = enable; return 0; }
    public int startIntelligentDenoise() { denoise = true; return 0; }
    public void stopIntelligentDenoise() { denoise = false; }
    /**
     * Starting and stopping audio capture do nothing in this stub and always return 0.
     */
    public int startAudioCapture(boolean keepAlive) { return 0; }
    public int stopAudioCapture() { return 0; }
    public int setPlayoutVolume(int volume) { playoutVolume = volume; return 0; }
    public void setRecordingVolume(int volume) { recordingVolume = volume; }
    public int refreshAuthInfo(AliRtcAuthInfo authInfo) {
        return inCall && authInfo != null && TextUtils.equals(authInfo.channelId, channelId) && TextUtils.equals(authInfo.userId, userId) ? 0 : -1;
    }
    /** The network is not probed here, so no result is reported. */
    public int startNetworkQualityProbeTest(AlirtcNetworkQualityProbeConfig config) { return 0; }
    public int stopNetworkQualityProbeTest() { return 0; }

    public int setCameraFlash(boolean on) { flash = on; return 0; }
    /**
     * The zoom is clamped to the range 1 to MAX_ZOOM, rather than to the range that the device's
     * camera allows.
     */
    public void setCameraZoom(float value) { zoom = Math.max(1f, Math.min(MAX_ZOOM, value)); }
    public float GetCurrentZoom() { return zoom; }
    public float GetCameraMaxZoomFactor() { return MAX_ZOOM; }
    public void SetExposure(float value) { exposure = Math.max(MIN_EXPOSURE, Math.min(MAX_EXPOSURE, value)); }
    public float GetCurrentExposure() { return exposure; }
    public float GetMaxExposure() { return MAX_EXPOSURE; }
    public float GetMinExposure() { return MIN_EXPOSURE; }
    /**
     * In this stub the focus point is ignored, whereas the SDK focuses the camera there.
     */
    public void setCameraFocusPoint(float x, float y) { }
    /**
     * Always false in this stub, whereas the SDK answers for the device's camera, so
     * setCameraAutoFocusFaceModeEnabled only stores the flag.
     */
    public boolean isCameraAutoFocusFaceModeSupported() { return false; }
    public void setCameraAutoFocusFaceModeEnabled(boolean enable) { autoFocusFace = enable; }

    public int preloadAudioEffect(int id, String path) { audioEffects.put(String.valueOf(id), path); return 0; }
    public int unloadAudioEffect(int id) { audioEffects.remove(String.valueOf(id)); return 0; }
    /**
     * In this stub the file is not opened or checked, and no finish is ever reported, so an id
     * stays in playingEffects until stopAudioEffect or stopAllAudioEffects removes it; playing the
     * same id again moves it to the end of the list.
     */
    public int playAudioEffect(int id, String path, AliRtcAudioEffectConfig config) {
        if (TextUtils.isEmpty(path)) return -1;
        playingEffects.remove((Integer) id);
        playingEffects.add(id);
        if (config != null) effectVolumes.put(id, new int[]{config.playoutVolume, config.publishVolume});
        return 0;
    }
    public int stopAudioEffect(int id) { playingEffects.remove((Integer) id); return 0; }
    public int stopAllAudioEffects() { playingEffects.clear(); return 0; }
    /**
     * The pause and resume calls do nothing here and return 0, so a paused effect stays listed in
     * playingEffects, while the SDK pauses and resumes its playback.
     */
    public int pauseAudioEffect(int id) { return 0; }
    public int pauseAllAudioEffects() { return 0; }
    public int resumeAudioEffect(int id) { return 0; }
    public int resumeAllAudioEffects() { return 0; }
    /**
     * An effect that has no volumes yet gets 50 for both playout and publish, the same defaults as
     * AliRtcAudioEffectConfig.
     */
    private int[] volumes(int id) {
        int[] v = effectVolumes.get(id);
        if (v == null) effectVolumes.put(id, v = new int[]{50, 50});
        return v;
    }
    public int setAudioEffectPlayoutVolume(int id, int volume) { volumes(id)[0] = volume; return 0; }
    public int setAudioEffectPublishVolume(int id, int volume) { volumes(id)[1] = volume; return 0; }
    public int getAudioEffectPlayoutVolume(int id) { return volumes(id)[0]; }
    public int getAudioEffectPublishVolume(int id) { return volumes(id)[1]; }
    public int setAllAudioEffectsPlayoutVolume(int volume) { for (int[] v : effectVolumes.values()) v[0] = volume; return 0; }
    public int setAllAudioEffectsPublishVolume(int volume) { for (int[] v : effectVolumes.values()) v[1] = volume; return 0; }
    public int setAudioEffectBeautifyMode(AliRtcAudioEffectBeautifyMode mode) { audioEffects.put("beautify", mode); return 0; }
    public int setAudioEffectEqualizationParam(AliRtcAudioEqualizationBandFrequency band, float gain) { audioEffects.put("eq." + band, gain); return 0; }
    public int setAudioEffectPitchValue(double value) { audioEffects.put("pitch", value); return 0; }
    public int setAudioEffectReverbMode(AliRtcAudioEffectReverbMode mode) { audioEffects.put("reverb", mode); return 0; }
    public int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType type, float value) { audioEffects.put("reverb." + type, value); return 0; }
    public int setAudioEffectVoiceChangerMode(AliRtcAudioEffectVoiceChangerMode mode) { audioEffects.put("voice", mode); return 0; }

    public enum AliRtcLogLevel { AliRtcLogLevelVerbose, AliRtcLogLevelDebug, AliRtcLogLevelInfo, AliRtcLogLevelWarn, AliRtcLogLevelError, AliRtcLogLevelNone }
    public enum AliRTCSdkChannelProfile { AliRTCSdkCommunication, AliRTCSdkInteractiveLive }
    public enum AliRTCSdkClientRole { AliRTCSdkInteractive, AliRTCSdkAudience }
    public enum AliRtcAudioAccompanyStateCode { AliRtcAudioAccompanyStarted, AliRtcAudioAccompanyStopped, AliRtcAudioAccompanyPaused, AliRtcAudioAccompanyResumed, AliRtcAudioAccompanyEnded, AliRtcAudioAccompanyFailed }
    public enum AliRtcAudioAccompanyErrorCode { AliRtcAudioAccompanyNoError, AliRtcAudioAccompanyOpenFailed }
    public enum AliRtcAudioProfile { AliRtcAudioProfileLow, AliRtcAudioProfileStandard, AliRtcAudioProfileHigh, AliRtcAudioProfileSuperHigh }
    public enum AliRtcAudioScenario { AliRtcAudioScenarioDefault, AliRtcAudioScenarioMusic }
    public enum AliRtcAudioRouteType { AliRtcAudioRouteTypeDefault, AliRtcAudioRouteTypeSpeakerphone }
    /** Dual is the second audio stream alone; Both is the microphone with it. */
    public enum AliRtcAudioTrack { AliRtcAudioTrackNo, AliRtcAudioTrackMic, AliRtcAudioTrackDual, AliRtcAudioTrackBoth }
    public enum AliRtcCameraDirection { CAMERA_REAR, CAMERA_FRONT }
    public enum AliRtcCaptureOutputPreference { ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO, ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE, ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PREVIEW }
    public enum AliRtcConnectionStatus { AliRtcConnectionStatusInit, AliRtcConnectionStatusDisconnected, AliRtcConnectionStatusConnecting, AliRtcConnectionStatusConnected, AliRtcConnectionStatusReconnecting, AliRtcConnectionStatusFailed }
    public enum AliRtcConnectionStatusChangeReason {
        AliRtcConnectionReasonUnknown(0), AliRtcConnectionReasonJoinChannel(1), AliRtcConnectionReasonLeaveChannel(2), AliRtcConnectionReasonNetworkInterrupted(3), AliRtcConnectionReasonHeartbeatTimeout(4);
        private final int value;
        AliRtcConnectionStatusChangeReason(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    public enum AliRtcDataMsgType { AliEngineDataMsgCustom }
    public enum AliRtcEngineLocalDeviceType { AliRtcDeviceUnknown, AliRtcDeviceMic, AliRtcDeviceSpeaker, AliRtcDeviceCamera, AliRtcDeviceDisplay }
    public enum AliRtcEngineLocalDeviceExceptionType { AliRtcDeviceExceptionUnknown, AliRtcDeviceExceptionMicOpenFailed, AliRtcDeviceExceptionMicNoPermission, AliRtcDeviceExceptionMicInterrupted, AliRtcDeviceExceptionSpeakerFailed, AliRtcDeviceExceptionCameraOpenFailed, AliRtcDeviceExceptionCameraInterrupted, AliRtcDeviceExceptionDisplayFailed }
    public enum AliRtcLiveTranscodingMediaProcessMode { AliRtcLiveTranscodingNormal, AliRtcLiveTranscodingVirtualBackground }
    public enum AliRtcLiveTranscodingMixMode { AliRtcLiveTranscodingSINGLE, AliRtcLiveTranscodingMIX }
    public enum AliRtcLiveTranscodingSourceType { AliRtcLiveTranscodingCamera, AliRtcLiveTranscodingShareScreen }
    public enum AliRtcLiveTranscodingState {
        AliRtcLiveTranscodingStateIdle(0), AliRtcLiveTranscodingStateConnecting(1), AliRtcLiveTranscodingStatePublishing(2), AliRtcLiveTranscodingStateReconnecting(3), AliRtcLiveTranscodingStateFailure(4);
        private final int value;
        AliRtcLiveTranscodingState(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    public enum AliEngineLiveTranscodingErrorCode {
        AliEngineLiveTranscodingErrorOk(0), AliEngineLiveTranscodingErrorInvalidParam(1), AliEngineLiveTranscodingErrorStreamNotFound(2), AliEngineLiveTranscodingErrorInternal(3);
        private final int value;
        AliEngineLiveTranscodingErrorCode(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    public enum AliRtcLiveTranscodingStreamType { AliRtcLiveTranscodingOrigin, AliRtcLiveTranscodingAudio, AliRtcLiveTranscodingVideo }
    public enum AliRtcLiveTranscodingTaskProfile { AliRtcLiveTranscoding_Profile_16IN_1080P, AliRtcLiveTranscoding_Profile_Mixed }
    public enum AliRtcLiveTranscodingVideoCodec { AliRtcLiveTranscodingVideoCodec_H264, AliRtcLiveTranscodingVideoCodec_H265 }
    public enum AliRtcLiveTranscodingCropMode { AliRtcLiveTranscodingCrop, AliRtcLiveTranscodingFill }
    public enum AliRtcLiveTranscodingAudioSampleRate { AliRtcLiveTranscoding_HZ_16000, AliRtcLiveTranscoding_HZ_32000, AliRtcLiveTranscoding_HZ_44100, AliRtcLiveTranscoding_HZ_48000 }
    public enum AliRtcMuteLocalAudioMode {
        AliRtcMuteLocalAudioDefault(0), AliRtcMuteLocalAudioAll(1), AliRtcMuteLocalAudioMicOnly(2);
        private final int value;
        AliRtcMuteLocalAudioMode(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    public enum AliRtcNetworkQuality { AliRtcNetworkExcellent, AliRtcNetworkGood, AliRtcNetworkPoor, AliRtcNetworkBad, AliRtcNetworkVeryBad, AliRtcNetworkDisconnected, AliRtcNetworkUnknown }
    public enum AliRtcPublishState { AliRtcStatsPublishIdle, AliRtcStatsNoPublish, AliRtcStatsPublishing, AliRtcStatsPublished }
    public enum AliRtcRecordFormat { AliRtcRecordFormatMP4, AliRtcRecordFormatAAC, AliRtcRecordFormatWAV }
    public enum AliRtcRecordType { AliRtcRecordTypeVideo, AliRtcRecordTypeAudio }
    public enum AliRtcRecordAudioQuality { AliRtcAudioQualityLow, AliRtcAudioQualityMedium, AliRtcAudioQualityHigh }
    public enum AliRtcRecordVideoEncodeMode { AliRtcRecordNewEncoderMode, AliRtcRecordReusingEncoderMode }
    public enum AliRtcRenderMirrorMode { AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllEnabled, AliRtcRenderMirrorModeAllDisabled }
    public enum AliRtcRenderMode { AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeClip }
    public enum AliRtcRotationMode { AliRtcRotationMode_0, AliRtcRotationMode_90, AliRtcRotationMode_180, AliRtcRotationMode_270 }
    public enum AliRtcSubscribeState { AliRtcStatsSubscribeIdle, AliRtcStatsNoSubscribe, AliRtcStatsSubscribing, AliRtcStatsSubscribed }
    public enum AliRtcTrascodingPublishTaskStatus { AliRtcTrascodingPublishTaskStatusStart, AliRtcTrascodingPublishTaskStatusUpdate, AliRtcTrascodingPublishTaskStatusStop }
    public enum AliRtcUserOfflineReason { AliRtcUserOfflineQuit, AliRtcUserOfflineDropped, AliRtcUserOfflineRoleChanged }
    public enum AliRtcVideoCodecKindType { AliRtcVideoCodecKind_Encoder, AliRtcVideoCodecKind_Decoder }
    public enum AliRtcVideoEncoderManufacturer { AliRtcVideoEncoderManufacturerUnknown, AliRtcVideoEncoderManufacturerSoftware, AliRtcVideoEncoderManufacturerHardware }
    public enum AliRtcVideoEncoderMirrorMode { AliRtcVideoEncoderMirrorModeDisabled, AliRtcVideoEncoderMirrorModeEnabled }
    public enum AliRtcVideoEncoderOrientationMode { AliRtcVideoEncoderOrientationModeAdaptive, AliRtcVideoEncoderOrientationModeFixedLandscape, AliRtcVideoEncoderOrientationModeFixedPortrait }
    public enum AliRtcVideoFormat { AliRtcVideoFormatUnknown, AliRtcVideoFormatI420, AliRtcVideoFormatNV21, AliRtcVideoFormatNV12, AliRtcVideoFormatRGBA, AliRtcVideoFormatTexture2D, AliRtcVideoFormatTextureOES, AliRtcVideoFormatH264, AliRtcVideoFormatH265 }
    public enum AliRtcVideoObserPosition {
        AliRtcPositionPostCapture(1), AliRtcPositionPreRender(2), AliRtcPositionPreEncoder(4);
        private final int value;
        AliRtcVideoObserPosition(int value) { this.value = value; }
        public int getValue() { return value; }
    }
    public enum AliRtcAudioFrameObserverOperationMode { AliRtcAudioFrameObserverOperationModeReadOnly, AliRtcAudioFrameObserverOperationModeWriteOnly, AliRtcAudioFrameObserverOperationModeReadWrite }
    public enum AliRtcVideoPipelineMirrorMode { AliRtcPipelineMirrorNone, AliRtcPipelineMirrorBoth, AliRtcPipelineMirrorPreviewOnly, AliRtcPipelineMirrorPublishOnly }
    public enum AliRtcVideoQuality { AliRtcVideoQualityDefault, AliRtcVideoQualityLow, AliRtcVideoQualityHigh }
    public enum AliRtcVideoReason { AliRtcVideoReasonInternal, AliRtcVideoReasonRemoteMuted }
    public enum AliRtcVideoState { AliRtcVideoStateStopped, AliRtcVideoStateStarted }
    public enum AliRtcVideoSourceType { AliRtcVideoSourceCamera, AliRtcVideoSourceScreenShare }
    public enum AliRtcVideoStreamType { AliRtcVideoStreamTypeNone, AliRtcVideoStreamTypeHigh, AliRtcVideoStreamTypeLow }
    public enum AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }
    public enum AliRtcAudioSource { AliRtcAudioSourceCaptured, AliRtcAudioSourceProcessCaptured, AliRtcAudioSourcePub, AliRtcAudioSourcePlayback, AliRtcAudioSourceMixedAll }
    public enum AliRtcAudioEffectBeautifyMode { AliRtcAudioEffectBeautifyOff, AliRtcAudioEffectBeautifyMagnetic, AliRtcAudioEffectBeautifyFresh, AliRtcAudioEffectBeautifyVital, AliRtcAudioEffectBeautifyResounding }
    public enum AliRtcAudioEqualizationBandFrequency { AliRtcAudioEqualizationBand31, AliRtcAudioEqualizationBand62, AliRtcAudioEqualizationBand125, AliRtcAudioEqualizationBand250, AliRtcAudioEqualizationBand500, AliRtcAudioEqualizationBand1K, AliRtcAudioEqualizationBand2K, AliRtcAudioEqualizationBand4K, AliRtcAudioEqualizationBand8K, AliRtcAudioEqualizationBand16K }
    public enum AliRtcAudioEffectReverbMode { AliRtcAudioEffectReverbOff, AliRtcAudioEffectReverbVocal, AliRtcAudioEffectReverbStudio, AliRtcAudioEffectReverbHall }
    public enum AliRtcAudioEffectReverbParamType { AliRtcAudioEffectReverbRoomSize, AliRtcAudioEffectReverbPreDelay, AliRtcAudioEffectReverbReverberance, AliRtcAudioEffectReverbHfDamping, AliRtcAudioEffectReverbToneLow, AliRtcAudioEffectReverbToneHigh, AliRtcAudioEffectReverbDryGain, AliRtcAudioEffectReverbWetGain }
    public enum AliRtcAudioEffectVoiceChangerMode { AliRtcAudioEffectVoiceChangerOff, AliRtcAudioEffectVoiceChangerOldMan, AliRtcAudioEffectVoiceChangerBabyBoy, AliRtcAudioEffectVoiceChangerBabyGirl, AliRtcAudioEffectVoiceChangerRobot }

    public static class AliEngineCameraCapturerConfiguration {
        public AliRtcCaptureOutputPreference preference = AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO;
        public AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;
    }
    public static class AliRtcAudioAccompanyConfig {
        public boolean onlyLocalPlay, replaceMic;
        public int loopCycles = -1, startPosMs, publishVolume = 50, playoutVolume = 50;
    }
    public static class AliRtcAudioEffectConfig {
        public boolean needPublish;
        public int loopCycles = -1, publishVolume = 50, playoutVolume = 50;
        public long startPosMs;
    }
    public static class AliRtcAudioFrameObserverConfig {
        public int sampleRate = 48000, channels = 1;
        public AliRtcAudioFrameObserverOperationMode mode = AliRtcAudioFrameObserverOperationMode.AliRtcAudioFrameObserverOperationModeReadOnly;
        public int userDefinedInfo;
    }
    public static class AliRtcAudioFileInfo {
    }
    public static class AliRtcAudioFrame {
        public byte[] data;
        public int numSamples, numChannels, sampleRate, bytesPerSample;
    }
    public static class AliRtcAudioVolume {
        public String mUserId;
        public int mVolume, mSpeechstate;
    }
    public static class AliRtcDataChannelMsg {
        public AliRtcDataMsgType type = AliRtcDataMsgType.AliEngineDataMsgCustom;
        public byte[] data;
    }
    public static class AliRtcExternalAudioStreamConfig {
        public int sampleRate = 48000, channels = 1, playoutVolume = 50, publishVolume = 50, publishStream;
    }
    public static class AliRtcLocalAudioStats {
        public int sentBitrate, sentSamplerate;
    }
    public static class AliRtcLocalVideoStats {
        public int captureFps, encodeFps, actualEncodeBitrate, sentBitrate, sentFps;
    }
    public static class AliRtcRawDataFrame {
        public AliRtcVideoFormat format = AliRtcVideoFormat.AliRtcVideoFormatI420;
        public int width, height, rotation, videoFrameLength;
        public byte[] frame;
        public long timestamp;
        public AliRtcRawDataFrame() { }
        public AliRtcRawDataFrame(byte[] frame) { this.frame = frame; }
    }
    public static class AliRtcRecordAudioConfig {
        public boolean externalPcmCaptureRecording, externalPcmRenderRecording;
        public int sampleRate = 48000;
        public AliRtcRecordAudioQuality quality = AliRtcRecordAudioQuality.AliRtcAudioQualityMedium;
    }
    public static class AliRtcRecordVideoConfig {
        public AliRtcVideoQuality quality = AliRtcVideoQuality.AliRtcVideoQualityDefault;
        public AliRtcRecordVideoEncodeMode encodeMode = AliRtcRecordVideoEncodeMode.AliRtcRecordNewEncoderMode;
    }
    public static class AliRtcRemoteAudioStats {
        public String userId;
    }
    public static class AliRtcRemoteVideoStats {
        public String userId;
    }
    public static class AliRtcStats {
        public long sentBytes, rcvdBytes, callDuration, sentExpectedPkts, lastmileDelay, rcvdLossRate;
        public long availableSendKbitrate, sentKbitrate, rcvdKbitrate, videoRcvdKbitrate, videoSentKbitrate;
        public long sentLossRate, sentLossPkts, rcvdLossPkts, rcvdExpectedPkts;
        public float cpuUsage;
    }
    public static class AliRtcVideoCanvas {
        public View view;
        public int backgroundColor;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
        public AliRtcRotationMode rotationMode = AliRtcRotationMode.AliRtcRotationMode_0;
    }
    public static class AliRtcVideoDimensions {
        public int width, height;
        public AliRtcVideoDimensions(int width, int height) { this.width = width; this.height = height; }
    }
    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions;
        public int frameRate, bitrate, minBitrate, keyFrameInterval;
        public AliRtcVideoEncoderMirrorMode mirrorMode = AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
        public AliRtcVideoEncoderOrientationMode orientationMode = AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeAdaptive;
    }
    public static class AliRtcVideoSample {
        public AliRtcVideoFormat format = AliRtcVideoFormat.AliRtcVideoFormatI420;
        public byte[] data;
        public int width, height, strideY, strideU, strideV, rotate, textureId;
        public long dataFrameY, dataFrameU, dataFrameV, timeStamp;
        public float[] matrix;
    }
    public static class AlirtcNetworkQualityProbeConfig {
        public boolean probeUplink, probeDownlink;
        public int expectedUplinkBitrateKbps, expectedDownlinkBitrateKbps;
    }
    public static class AlirtcNetworkQualityProbeResult {
        public int rtt, uplinkPacketLossRate, upLinkJitter, upLinkAvailableBandwidth, downLinkPacketLossRate, downLinkJitter, downLinkAvailableBandwidth;
    }

    public interface AliRtcTextureObserver {
        void onTextureCreate(long context);
        int onTextureUpdate(int textureId, int width, int height, AliRtcVideoSample sample);
        void onTextureDestroy();
    }
    public static class AliRtcVideoObserver {
        public AliRtcVideoFormat onGetVideoFormatPreference() { return AliRtcVideoFormat.AliRtcVideoFormatI420; }
        public boolean onLocalVideoSample(AliRtcVideoSourceType source, AliRtcVideoSample sample) { return false; }
        public boolean onRemoteVideoSample(String userId, AliRtcVideoSourceType source, AliRtcVideoSample sample) { return false; }
        public boolean onPreEncodeVideoSample(AliRtcVideoSourceType source, AliRtcVideoSample sample) { return false; }
        public int onGetVideoAlignment() { return 0; }
        public boolean onGetIfUserFetchObserverData() { return false; }
        public int onGetObservedFramePosition() { return AliRtcVideoObserPosition.AliRtcPositionPostCapture.getValue(); }
        public boolean onGetObserverDataMirrorApplied() { return false; }
        public boolean onGetSmoothRenderingEnabled() { return false; }
    }
    public static class AliRtcAudioVolumeObserver {
        public void onActiveSpeaker(String userId) { }
        public void onAudioVolume(List<AliRtcAudioVolume> speakers, int totalVolume) { }
    }
    public interface AliRtcAudioFrameObserver {
        boolean onCapturedAudioFrame(AliRtcAudioFrame frame);
        boolean onProcessCapturedAudioFrame(AliRtcAudioFrame frame);
        boolean onPublishAudioFrame(AliRtcAudioFrame frame);
        boolean onPlaybackAudioFrame(AliRtcAudioFrame frame);
        boolean onMixedAllAudioFrame(AliRtcAudioFrame frame);
        boolean onRemoteUserAudioFrame(String userId, AliRtcAudioFrame frame);
    }
}
