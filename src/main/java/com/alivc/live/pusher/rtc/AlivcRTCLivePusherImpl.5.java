package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.text.TextUtils;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.logreport.PushStartedReport;
import com.alivc.live.biz.logreport.PushStoppedReport;
import com.alivc.live.biz.logreport.SystemErrorReport;
import com.alivc.live.biz.logreport.ResumeTimeTracker;
import com.alivc.live.biz.logreport.ReconnectPushReport;
import com.alivc.live.biz.logreport.ReconnectFailReport;
import com.alivc.live.biz.logreport.ReconnectStartReport;
import com.alivc.live.biz.logreport.ReconnectSuccessReport;
import com.alivc.live.biz.logreport.SendDataTimeoutReport;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.SystemInfo;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLiveAudioEffectConfig;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusherRawDataSample;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;

import org.webrtc.utils.AlivcLog;

@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

    private static final String TAG = "AlivcRTCLivePusherImpl";

    private Context mContext = null;

    /**
     * RTC engine interface
     */
    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();

    /**
     * Push configuration
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    /**
     * Listener callback dispatchers
     */
    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();

    /**
     * Whether the first-frame event has been sent
     */
    private boolean isPushSentFirstFrameEvent = false;

    /**
     * Latest push statistics
     */
    private AlivcLivePushStatsInfo mCurrentPushStatsInfo = null;

    /**
     * While this is null, every event report in this class is skipped, but listener dispatch still
     * happens.
     */
    private LiveEventReporter mLiveEventReporter = null;

    @Override
    public void onPushStarted() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushStarted");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onPushStarted(getLivePusherReference());
            }
        });
        // Listeners are notified before the event report, and the report is skipped entirely when
        // no reporter is set.
        if (mLiveEventReporter != null){
            PushStartedReport.Builder builder = new PushStartedReport.Builder();
            mLiveEventReporter.reportEvent(PushStartedReport.EVENT_ID, PushStartedReport.EVENT_NAME, PushStartedReport.build(builder));
        }
    }

    @Override
    public void onPushStatistics(final AliRtcEngine.AliRtcStats rtcStats, AliRtcEngine.AliRtcLocalAudioStats audioStats, AliRtcEngine.AliRtcLocalVideoStats videoStats) {
        final AlivcLivePushStatsInfo statsInfo = new AlivcLivePushStatsInfo();

        // Get publish type
        statsInfo.publishType = LiveStreamType.AlivcLiveStreamRtc.getValue();

        // Get memory information
        statsInfo.memory = SystemInfo.getMemory(mContext);

        // Audio statistics
        if (audioStats != null) {
            statsInfo.audioUploadBitrate = audioStats.sentBitrate;
            statsInfo.audioCapturingSampleRate = audioStats.sentSamplerate;
        }

        // Video statistics
        if (videoStats != null) {
            statsInfo.videoCaptureFps = videoStats.captureFps;
            statsInfo.videoEncodeFps = videoStats.encodeFps;
            // Dividing by 1000 turns the engine bitrate into kbps, so 1500000 becomes 1500.
            statsInfo.videoEncodeBitrate = videoStats.actualEncodeBitrate / 1000;// kbps
            statsInfo.videoUploadBitrate = videoStats.sentBitrate / 1000;// kbps
            statsInfo.videoUploadFps = videoStats.sentFps;// fps
            // Audio upload fps is copied from the video sent fps. It is set only when videoStats
            // is present.
            statsInfo.audioUploadFps = statsInfo.videoUploadFps;// fps
        }

        if(rtcStats != null){
            statsInfo.totalSizeOfUploadedPackets = rtcStats.sentBytes;
            // The call duration is scaled by 1000, so 90 becomes 90000. The long literal keeps the
            // product in long arithmetic instead of int.
            statsInfo.totalTimeOfUploading = rtcStats.callDuration * 1000L;
            statsInfo.currentUploadPacketSize = (int) rtcStats.sentExpectedPkts;
            // The cast narrows the delay to int. The uncast value is kept in stats.lastMileDelay
            // below.
            statsInfo.rtt = (int)rtcStats.lastmileDelay;
            statsInfo.videoLostRate = (int)rtcStats.rcvdLossRate;
            // Audio loss reuses the receive loss rate, because no separate audio loss value is
            // read here.
            statsInfo.audioLostRate = statsInfo.videoLostRate;
            statsInfo.cpu = rtcStats.cpuUsage;

            // The raw RTC figures are attached only when rtcStats is non-null. Otherwise
            // statsInfo.rtcStats stays unset and listeners must allow for that.
            AlivcLivePushStatsInfo.RtcStats stats = new AlivcLivePushStatsInfo.RtcStats();
            statsInfo.rtcStats = stats;
            stats.availableSendKbitrate = rtcStats.availableSendKbitrate;
            stats.sentKbitrate = rtcStats.sentKbitrate;
            stats.rcvdKbitrate = rtcStats.rcvdKbitrate;
            stats.sentBytes = rtcStats.sentBytes;
            stats.rcvdBytes = rtcStats.rcvdBytes;
            stats.videoRcvdKbitrate = rtcStats.videoRcvdKbitrate;
            stats.videoSentKbitrate = rtcStats.videoSentKbitrate;
            stats.callDuration = rtcStats.callDuration;
            stats.sentLossRate = rtcStats.sentLossRate;
            stats.sentLossPkts = rtcStats.sentLossPkts;
            stats.sentExpectedPkts = rtcStats.sentExpectedPkts;
            stats.rcvdLossRate = rtcStats.rcvdLossRate;
            stats.rcvdLossPkts = rtcStats.rcvdLossPkts;
            stats.rcvdExpectedPkts = rtcStats.rcvdExpectedPkts;
            stats.lastMileDelay = rtcStats.lastmileDelay;
        }

        // Without a push config, the encode mode, type, resolution and GOP fields keep their
        // defaults.
        if (mAlivcLivePushConfig != null) {
            // Encoding mode
            statsInfo.videoEncodeMode = mAlivcLivePushConfig.getVideoEncodeMode();

            // Video encoding type
            statsInfo.videoEncodeParam = mAlivcLivePushConfig.getVideoEncodeType().ordinal();

            // Encoding resolution from the push configuration, width / height
            statsInfo.videoEncodingWidth = mAlivcLivePushConfig.getWidth();
            statsInfo.videoEncodingHeight = mAlivcLivePushConfig.getHeight();

            // Video encoding i-frame interval
            statsInfo.videoEncodingGopSize = mAlivcLivePushConfig.getVideoEncodeGop();
        }

        // Cache data
        mCurrentPushStatsInfo = statsInfo;

        // Statistics are dispatched in SUB mode. Every other callback in this class uses the
        // default mode.
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onPushStatistics(getLivePusherReference(), statsInfo);
            }
        }, CallbackHandler.CallbackMode.SUB);
    }

    @Override
    public void onPushStopped() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushStopped");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onPushStopped(getLivePusherReference());
            }
        });
        if (mLiveEventReporter != null){
            PushStoppedReport.Builder builder = new PushStoppedReport.Builder();
            // The stop report carries the push URL returned by getPushUrl.
            builder.url = getPushUrl();
            mLiveEventReporter.reportEvent(PushStoppedReport.EVENT_ID, PushStoppedReport.EVENT_NAME, PushStoppedReport.build(builder));
        }
    }

    public String onPushURLAuthenticationOverdue() {
        return null;
    }

    /**
     * Reconnect failure goes to network listeners as onReconnectFail and is then reported as a
     * ReconnectFail event.
     */
    public void onReconnectError() {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onReconnectFail");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener observer) {
                observer.onReconnectFail(getLivePusherReference());
            }
        });
        if (mLiveEventReporter != null){
            ReconnectFailReport.Builder builder = new ReconnectFailReport.Builder();
            mLiveEventReporter.reportEvent(ReconnectFailReport.EVENT_ID, ReconnectFailReport.EVENT_NAME, ReconnectFailReport.build(builder));
        }
    }

    @Override
    public void onReconnectStart() {
        AlivcLog.i(TAG, "[CBK-PushNetwork] onReconnectStart");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener observer) {
                observer.onReconnectStart(getLivePusherReference());
            }
        });
        if (mLiveEventReporter != null){
            ReconnectStartReport.Builder builder = new ReconnectStartReport.Builder();
            mLiveEventReporter.reportEvent(ReconnectStartReport.EVENT_ID, ReconnectStartReport.EVENT_NAME, ReconnectStartReport.build(builder));
        }
    }

    @Override
    public void onReconnectSuccess() {
        AlivcLog.i(TAG, "[CBK-PushNetwork] onReconnectSucceed");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener observer) {
                observer.onReconnectSucceed(getLivePusherReference());
            }
        });
        if (mLiveEventReporter != null){
            ReconnectSuccessReport.Builder builder = new ReconnectSuccessReport.Builder();
            mLiveEventReporter.reportEvent(ReconnectSuccessReport.EVENT_ID, ReconnectSuccessReport.EVENT_NAME, ReconnectSuccessReport.build(builder));
        }
    }

    @Override
    public void onRemoteUserAudioStreamState(final String userID, final boolean audio) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onRemoteUserAudioStreamState: [" + userID + "][" + audio + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onRemoteUserAudioStream(getLivePusherReference(), userID, audio);
            }
        });
    }

    @Override
    public void onRemoteUserEnterRoom(final String userID, final boolean isMainUser) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onRemoteUserEnterRoom:[" + userID + "][" + isMainUser + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onRemoteUserEnterRoom(getLivePusherReference(), userID, isMainUser);
            }
        });
    }

    @Override
    public void onRemoteUserVideoStreamState(final String userId, final AlivcLivePlayVideoStreamType video,
            final boolean isOpen) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onRemoteUserVideoStreamState: [" + userId + "][" + video + "][" + isOpen
                + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onRemoteUserVideoStream(getLivePusherReference(), userId, video, isOpen);
            }
        });
    }

    @Override
    public void onRtcConnectionStatusFailed(AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
        // The same failure is routed two ways: once the first-frame event has been sent it becomes
        // a connect failure with a code, and before that it is treated as a lost connection.
        if(isPushSentFirstFrameEvent){
            // A null reason is reported as code -1, so the message reads "rtc connection status
            // failed, -1".
            final int errorCode = reason != null ? reason.getValue() : -1;
            final String errorMsg = "rtc connection status failed, " + errorCode;
            onConnectFail(errorCode, errorMsg);
        }else{
            onConnectionLost();
        }
    }

    @Override
    public void onScreenSharePublishStateChanged(final AlivcLivePublishState oldState,
                                                 final AlivcLivePublishState newState) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onScreenSharePublishStateChanged: [" + oldState + "->" + newState + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                // Screen-share state changes are forwarded without the pusher reference, unlike
                // most other info callbacks.
                observer.onScreenSharePublishStateChanged(oldState, newState);
            }
        });
    }

    /**
     * A send timeout only produces an event report. No listener is notified, and the report is
     * built from a null builder.
     */
    public void onSendDataTimeout() {
        if (mLiveEventReporter!= null){
            mLiveEventReporter.reportEvent(SendDataTimeoutReport.EVENT_ID, SendDataTimeoutReport.EVENT_NAME,
                    SendDataTimeoutReport.build(null));
        }
    }

    @Override
    public void onSystemError(final AlivcLivePushError error) {
        AlivcLog.e(TAG, "[CBK-PushError] onSystemError: [" + error + "]");
        pushErrorCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushErrorListener>() {
            @Override
            public void invoke(AlivcLivePushErrorListener observer) {
                observer.onSystemError(getLivePusherReference(), error);
            }
        });
        if (mLiveEventReporter != null){
            SystemErrorReport.Builder builder = new SystemErrorReport.Builder();
            // The report copies the error code and message from the same error object passed to
            // listeners.
            builder.code = error.getCode();
            builder.message = error.getMsg();
            mLiveEventReporter.reportEvent(SystemErrorReport.EVENT_ID, SystemErrorReport.EVENT_NAME, SystemErrorReport.build(builder));
        }
    }

    @Override
    public void onUpdateLiveMixTranscodingConfig(final boolean isSetSuccess, final String configJson) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onSetLiveMixTranscodingConfig: [" + isSetSuccess + "][" + configJson + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onSetLiveMixTranscodingConfig(getLivePusherReference(), isSetSuccess, configJson);
            }
        });
    }

    @Override
    public void onVideoPublishStateChanged(final AlivcLivePublishState oldState,
                                           final AlivcLivePublishState newState) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onVideoPublishStateChanged: [" + oldState + "->" + newState + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onVideoPublishStateChanged(oldState, newState);
            }
        });
    }

    @Override
    public void pause() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pause");
        // A pause image is pushed only when the config exists and its path is non-empty. Otherwise
        // this step does nothing.
        if (mAlivcLivePushConfig != null && !TextUtils.isEmpty(mAlivcLivePushConfig.getPausePushImage())) {
            rtcEngineProxy.addPushImage(mAlivcLivePushConfig.getPausePushImage());
        }

        if (mLiveEventReporter != null) {
            // The start time is written to a static field on ResumeTimeTracker, so it is shared
            // across instances. It is set only when a reporter exists.
            ResumeTimeTracker.startTimeMillis = System.currentTimeMillis();
            ResumeTimeTracker.Builder builder = new ResumeTimeTracker.Builder();
            mLiveEventReporter.reportEvent(ResumeTimeTracker.EVENT_ID, ResumeTimeTracker.EVENT_NAME,
                    ResumeTimeTracker.build(builder));
        }
    }

    /**
     * Pause audio file effects
     *
     * @return 0: Success
     * -1: Failure
     */
    @Override
    public int pauseAllAudioEffects() {
        AlivcLog.i(TAG, "[API-Pusher] pauseAllAudioEffects");
        AliRtcEngine engine = getAliRtcEngineInstance();
        // -1 is kept when no engine exists, so callers see the same value as an engine failure.
        int result = -1;
        if (null != engine) {
            result = engine.pauseAllAudioEffects();
        }
        AlivcLog.i(TAG, "pauseAllAudioEffects: [end][" + result + "]");
        return result;
    }

    /**
     * Pause the playback of the audio file effect ID
     *
     * @param effectId Audio effect ID
     * @return 0: Success
     * -1: Failure
     */
    @Override
    public int pauseAudioEffect(int effectId) {
        AlivcLog.i(TAG, "[API-Pusher] pauseAudioEffect: [" + effectId + "]");
        AliRtcEngine engine = getAliRtcEngineInstance();
        int result = -1;
        if (null != engine) {
            result = engine.pauseAudioEffect(effectId);
        }
        AlivcLog.i(TAG, "pauseAudioEffect: [end][" + result + "]");
        return result;
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pauseBGM");
        AliRtcEngine engine = getAliRtcEngineInstance();
        // With no engine this returns silently. The accompaniment result is only logged and never
        // returned.
        if (null == engine) return;
        int result = engine.pauseAudioAccompany();
        AlivcLog.i(TAG, "pauseBGM: [end][" + result + "]");
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pauseScreenCapture");
    }

    @Override
    public int playAudioEffect(int effectId, String filePath, AlivcLiveAudioEffectConfig config) {
        AlivcLog.i(TAG, "[API-Pusher] playAudioEffect: [" + effectId + "][" + filePath + "][" + config + "]");
        AliRtcEngine engine = getAliRtcEngineInstance();
        int result = -1;
        if (null != engine) {
            result = engine.playAudioEffect(effectId, filePath, RtcTypeConverter.toAudioEffectConfig(config));
        }
        AlivcLog.i(TAG, "playAudioEffect: [end][" + result + "]");
        return result;
    }

    @Override
    public int preloadAudioEffect(int effectId, String filePath) {
        AlivcLog.i(TAG, "[API-Pusher] preloadAudioEffect: [" + effectId + "][" + filePath + "]");
        AliRtcEngine engine = getAliRtcEngineInstance();
        int result = -1;
        if (null != engine) {
            result = engine.preloadAudioEffect(effectId, filePath);
        }
        AlivcLog.i(TAG, "preloadAudioEffect: [end][" + result + "]");
        return result;
    }

    @Override
    public int pushExternalAudioStream(int dest, AlivcLivePushAudioFrame frame) {
        // Cheap checks run before the engine lookup. A null frame, a push without audio, or a
        // missing engine all return -1. Otherwise the engine result is returned unchanged.
        if (frame == null) return -1;
        if (!isPushHasAudio()) return -1;

        AliRtcEngine engine = getAliRtcEngineInstance();
        if (engine == null) return -1;

        return engine.pushExternalAudioStreamRawData(dest, RtcTypeConverter.toAudioFrame(frame));
    }

    @Override
    public int pushExternalVideoFrame(AlivcLivePusherRawDataSample frame, AlivcLivePlayVideoStreamType streamType) {
        // Same order as the audio path: a null frame, a push without video, or a missing engine
        // return -1 before any conversion runs.
        if (frame == null) return -1;
        if (!isPushHasVideo()) return -1;

        AliRtcEngine engine = getAliRtcEngineInstance();
        if (engine == null) return -1;

        return engine.pushExternalVideoFrame(RtcTypeConverter.toVideoFrame(frame), RtcTypeConverter.toVideoTrack(streamType));
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] reconnectPushAsync");
        // The push is restarted before the reconnect event is reported.
        restartPushInternal();
        if (mLiveEventReporter != null) {
            ReconnectPushReport.Builder builder = new ReconnectPushReport.Builder();
            mLiveEventReporter.reportEvent(ReconnectPushReport.EVENT_ID, ReconnectPushReport.EVENT_NAME,
                    ReconnectPushReport.build(builder));
        }
    }
}
