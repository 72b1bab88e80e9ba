/*
 * Adapts the live-push API to a real-time communication engine for interactive mode. Public calls
 * are checked against the push configuration (audio-only, video-only, external main stream) and
 * then forwarded either to the shared RtcPushEngine proxy or straight to the AliRtcEngine it
 * holds. Engine events come back through the RtcLivePusher callback methods and are fanned out to
 * per-kind CallbackHandler listeners and to a LiveEventReporter. init must run before anything
 * that needs the engine; until then, and after destroy, most calls find no engine, log it and
 * return -1, null or a neutral value. State shared across calls, such as current bitrates, camera
 * facing, BGM settings and first-frame flags, lives in fields that destroy resets so init can run
 * again.
 */
package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioEffectBeautifyMode;
import com.alivc.live.annotations.AlivcLiveAudioEffectEqualizationBandFrequency;
import com.alivc.live.annotations.AlivcLiveAudioEffectReverbParamType;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveAudioSource;
import com.alivc.live.annotations.AlivcLiveChannelProfile;
import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AudioAccompanyEvent;
import com.alivc.live.biz.logreport.BgmEarsBackEvent;
import com.alivc.live.biz.logreport.BgmLoopEvent;
import com.alivc.live.biz.logreport.CameraSwitchEvent;
import com.alivc.live.biz.logreport.ConnectFailReport;
import com.alivc.live.biz.logreport.ConnectionLostReport;
import com.alivc.live.biz.logreport.LicenseReport;
import com.alivc.live.biz.logreport.LiveEventLogs;
import com.alivc.live.biz.logreport.LiveMixTranscodingReport;
import com.alivc.live.biz.logreport.LowPerformanceReport;
import com.alivc.live.biz.logreport.MuteOffReport;
import com.alivc.live.biz.logreport.MuteOnReport;
import com.alivc.live.biz.logreport.NetworkPoorReport;
import com.alivc.live.biz.logreport.NetworkRecoveryReport;
import com.alivc.live.biz.logreport.PreviewStartEvent;
import com.alivc.live.biz.logreport.PreviewStopEvent;
import com.alivc.live.biz.logreport.PushPausedReport;
import com.alivc.live.biz.logreport.PushRestartedReport;
import com.alivc.live.biz.logreport.PushResumedReport;
import com.alivc.live.biz.logreport.PushStartEvent;
import com.alivc.live.biz.logreport.PushStartedReport;
import com.alivc.live.biz.logreport.PushStopEvent;
import com.alivc.live.biz.logreport.PushStoppedReport;
import com.alivc.live.biz.logreport.ReconnectFailReport;
import com.alivc.live.biz.logreport.ReconnectPushReport;
import com.alivc.live.biz.logreport.ReconnectStartReport;
import com.alivc.live.biz.logreport.ReconnectSuccessReport;
import com.alivc.live.biz.logreport.ResolutionChangeReport;
import com.alivc.live.biz.logreport.ResumeEventReport;
import com.alivc.live.biz.logreport.ResumeTimeTracker;
import com.alivc.live.biz.logreport.RtcStartPushReport;
import com.alivc.live.biz.logreport.SendDataTimeoutReport;
import com.alivc.live.biz.logreport.SystemErrorReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.manager.AlivcLiveCrashManager;
import com.alivc.live.biz.manager.ConfigManager;
import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.BitmapLoader;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.DeviceUtils;
import com.alivc.live.biz.utils.ThreadUtil;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLiveAudioEffectConfig;
import com.alivc.live.pusher.AlivcLiveAudioFrameObserverConfig;
import com.alivc.live.pusher.AlivcLiveBGMConfig;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeConfig;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeResult;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushAudioFrameListener;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushExternalAudioStreamConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcLivePusherRawDataSample;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcPreviewRotationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;
import com.alivc.rtc.AliRtcEngine;
import common.log.format.outline.ApiLog;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.utils.AlivcLog;

/**
 * Implements both the public pusher API and the engine-side callback interface, so one instance is
 * both caller and listener of the RtcPushEngine it attaches itself to in doInit.
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

    public static final String TAG = "AlivcRTCLivePusherImpl";
    /**
     * Inclusive bounds in kbps shared by setTargetVideoBitrate and setMinVideoBitrate: 100 and
     * 5000 themselves are accepted, while 99 or 5001 are rejected with only a log line.
     */
    private static final int MIN_VIDEO_BITRATE_THRESHOLD_KBPS = 100;
    private static final int MAX_VIDEO_BITRATE_THRESHOLD_KBPS = 5000;

    /**
     * Shared limit for both sendMessage overloads: a message of exactly 4000 chars passes, while
     * 4001 is dropped with a log line.
     */
    private static final int MAX_SEI_STR_LENGTH = 4000;

    /**
     * Fair lock taken only by init and destroy, so those two never interleave, and waiting threads
     * get the lock in arrival order; no other API method takes it.
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);
    /**
     * Volatile so init and destroy can read it without the lock for a fast early return, then read
     * it again under mCallMethodLock before acting.
     */
    private volatile boolean isInitialized = false;

    private Context mContext = null;

    private FrameLayout mPreviewContainer = null;
    private AliRtcEngine.AliRtcVideoCanvas mVideoCanvas = null;

    /**
     * Shared singleton; enableLocalCamera, snapshot, startLocalRecord and a few other calls reach
     * the same object through RtcPushEngine.getInstance() instead of this field.
     */
    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    /**
     * Weak so this object does not keep the outer pusher alive. It is read through
     * getLivePusherReference, so listeners can receive null when it was never set or has been
     * collected.
     */
    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;

    /**
     * crash monitor
     */
    private AlivcLiveCrashManager mCrashManager = null;

    /**
     * One handler per listener kind. The setLive*Listener and setCustom* methods store the
     * listener; registerCallbackHandlers, called from doInit, registers the four push handlers,
     * and doDestroy unregisters them.
     */
    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushCustomDetect> customDetectCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushCustomFilter> customFilterCallbackHandler = new CallbackHandler<>();

    /**
     * Mirrors whether mAliRtcTextureObserver is registered with the engine;
     * registerVideoTextureCallback compares against it to skip calls that would not change
     * anything.
     */
    private boolean mIsVideoTextureCallbackRegistered = false;
    /**
     * Record the timestamps of frames fed through inputStreamAudioData and inputStreamVideoData;
     * both counters are reset in doInit and doDestroy.
     */
    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");
    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    /**
     * Whether the camera in use faces front. setDefaultValues sets it from the config's camera
     * type, switchCamera flips it, and it takes part in choosing the render mirror mode.
     */
    private boolean mIsCameraFront = false;

    /**
     * Kept from the last innerStartBGM call so setBGMLoop can restart the same file with a new
     * loop count; stopBGMAsync clears the path, which turns that restart off.
     */
    private AliRtcEngine.AliRtcAudioAccompanyConfig mAudioAccompanyConfig = null;
    private String mCurrentBGMPathUrl = null;
    /**
     * Copies of the config's target and minimum video bitrates in kbps that the bitrate setters
     * check against each other; changeResolution, setVideoConfig, setDefaultValues and the setters
     * themselves refresh them.
     */
    private int mCurrentTargetBitrate = 0;
    private int mCurrentMinBitrate = 0;

    /**
     * Per-push flags read by checkFirstFrameSent: the two packet flags mark the first audio and
     * video packet sent, and the event flag makes onFirstFramePushed fire once. stopPush and
     * doDestroy clear all three.
     */
    private boolean isPushSentFirstFrameEvent = false;
    private boolean isPushSentAudioPacket = false;
    private boolean isPushSentVideoPacket = false;

    /**
     * -1 means inputStreamAudioData has not yet obtained an external audio stream; otherwise it
     * holds the id the engine returned.
     */
    private volatile int mExternalAudioStreamId = -1;

    /**
     * True from a started startLastMileDetect until stopLastMileDetect clears it; while it is set,
     * startPushInternal refuses to push.
     */
    private volatile boolean mIsNetworkLastMileDetecting = false;
    /**
     * Last snapshot built by onPushStatistics and returned by getLivePushStatsInfo; it is null
     * before the first statistics callback and after destroy.
     */
    private AlivcLivePushStatsInfo mCurrentPushStatsInfo = null;

    private LiveEventReporter mLiveEventReporter = null;

    /**
     * Drawn from onTextureUpdate on each processed frame; doDestroy releases it as well.
     */
    private AlivcRTCWatermarkManager mWatermarkManager = null;

    /**
     * Registered with ConfigManager for interactive mode in doInit and replaced by null in
     * doDestroy. It forwards log-level and log-directory updates to the engine's static settings.
     */
    private final ConfigManager.ConfigUpdateObserver mConfigUpdateObserver = new ConfigManager.ConfigUpdateObserver() {

        @Override
        public void onConfigLoaded(ConfigManager.ConfigUpdate config) {

        }

        @Override
        public void onLogLevelChanged(ConfigManager.ConfigUpdate config) {
            // A null update or a missing level leaves the engine's level as it is;
            // RtcTypeConverter maps the live log level onto the engine's enum.
            if (config != null && config.logLevel != null) {
                AliRtcEngine.setLogLevel(RtcTypeConverter.toSdkLogLevel(config.logLevel));
            }
        }

        @Override
        public void onLogDirChanged(ConfigManager.ConfigUpdate config) {
            // Null or empty directory paths are ignored, so the engine keeps its current
            // directory.
            if (config != null && !TextUtils.isEmpty(config.logDirPath)) {
                AliRtcEngine.setLogDirPath(config.logDirPath);
            }
        }
    };

    /**
     * Engine hook for the local camera's GL textures, added and removed by
     * registerVideoTextureCallback. Texture creation and destruction are forwarded to the custom
     * detect and custom filter listeners. Each frame update runs the custom filter and then the
     * watermark.
     */
    private final AliRtcEngine.AliRtcTextureObserver mAliRtcTextureObserver = new AliRtcEngine.AliRtcTextureObserver() {
        @Override
        public void onTextureCreate(long context) {
            AlivcLog.i(TAG, "onTextureCreate");
            AlivcLog.i(TAG, "[CBK-CustomDetect] customDetectCreate");
            // Create is dispatched to the detect listener before the filter listener, and
            // onTextureDestroy below keeps the same order.
            customDetectCallbackHandler.dispatch(new CallbackHandler.Callback<AlivcLivePushCustomDetect>() {
                @Override
                public void invoke(final AlivcLivePushCustomDetect listener) {
                    listener.customDetectCreate();
                }
            });
            AlivcLog.i(TAG, "[CBK-CustomFilter] customFilterCreate");
            customFilterCallbackHandler.dispatch(new CallbackHandler.Callback<AlivcLivePushCustomFilter>() {
                @Override
                public void invoke(final AlivcLivePushCustomFilter listener) {
                    listener.customFilterCreate();
                }
            });
        }

        @Override
        public void onTextureDestroy() {
            AlivcLog.i(TAG, "onTextureDestroy");
            AlivcLog.i(TAG, "[CBK-CustomDetect] customDetectDestroy");
            customDetectCallbackHandler.dispatch(new CallbackHandler.Callback<AlivcLivePushCustomDetect>() {
                @Override
                public void invoke(final AlivcLivePushCustomDetect listener) {
                    listener.customDetectDestroy();
                }
            });
            // Each listener is dropped right after its destroy call, so the next texture context
            // starts with none until setCustomDetect or setCustomFilter runs again.
            customDetectCallbackHandler.clear();
            AlivcLog.i(TAG, "[CBK-CustomFilter] customFilterDestroy");
            customFilterCallbackHandler.dispatch(new CallbackHandler.Callback<AlivcLivePushCustomFilter>() {
                @Override
                public void invoke(final AlivcLivePushCustomFilter listener) {
                    listener.customFilterDestroy();
                }
            });
            customFilterCallbackHandler.clear();

            // The watermark manager belongs to the texture context being torn down, so it is
            // released here as well.
            if (mWatermarkManager != null) {
                mWatermarkManager.release();
                mWatermarkManager = null;
            }
        }

        @Override
        public int onTextureUpdate(final int textureId, final int width, final int height, final AliRtcEngine.AliRtcVideoSample videoSample) {
            // Starts as the incoming texture, so frames that skip processing go back to the engine
            // untouched.
            int resultTextureId = textureId;
            // Only valid ids (neither 0 nor -1) in 2D texture format are processed; any other
            // frame, or one without a sample, passes through unchanged.
            if (resultTextureId != 0 && resultTextureId != -1 && videoSample != null
                    && videoSample.format == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatTexture2D) {
                // The custom filter runs first, and the id it returns becomes the input of the
                // watermark step; for example, texture 5 filtered into texture 9 is watermarked on
                // texture 9.
                resultTextureId = customFilterCallbackHandler.dispatchWithResult(
                        new CallbackHandler.ResultDispatchTask<AlivcLivePushCustomFilter, Integer>() {
                            @Override
                            public Integer invoke(AlivcLivePushCustomFilter listener) {
                                return listener.customFilterProcess(textureId, width, height, 0);
                            }
                        }, textureId);

                // 先执行自定义滤镜，再叠加水印
                if (mWatermarkManager == null) {
                    // The watermark manager is created lazily here or by doAddWaterMark and
                    // released in onTextureDestroy. Its lifetime therefore follows the texture
                    // context, and a new one is made after the textures are recreated.
                    mWatermarkManager = new AlivcRTCWatermarkManager();
                }
                if (mWatermarkManager != null) {
                    // The watermark manager draws onto the filtered texture and returns the id
                    // handed back to the engine.
                    resultTextureId = mWatermarkManager.process(resultTextureId, width, height);
                }
            }
            return resultTextureId;
        }
    };

    /**
     * Every override returns the base class's result, so the engine sees the default video
     * observer behaviour.
     */
    private final AliRtcEngine.AliRtcVideoObserver mAliRtcVideoObserver = new AliRtcEngine.AliRtcVideoObserver() {
        @Override
        public AliRtcEngine.AliRtcVideoFormat onGetVideoFormatPreference() {
            return super.onGetVideoFormatPreference();
        }

        @Override
        public boolean onLocalVideoSample(AliRtcEngine.AliRtcVideoSourceType sourceType, AliRtcEngine.AliRtcVideoSample videoSample) {
            return super.onLocalVideoSample(sourceType, videoSample);
        }

        @Override
        public boolean onRemoteVideoSample(String userId, AliRtcEngine.AliRtcVideoSourceType sourceType, AliRtcEngine.AliRtcVideoSample videoSample) {
            return super.onRemoteVideoSample(userId, sourceType, videoSample);
        }

        @Override
        public boolean onPreEncodeVideoSample(AliRtcEngine.AliRtcVideoSourceType sourceType, AliRtcEngine.AliRtcVideoSample videoSample) {
            return super.onPreEncodeVideoSample(sourceType, videoSample);
        }

        @Override
        public int onGetVideoAlignment() {
            return super.onGetVideoAlignment();
        }

        @Override
        public boolean onGetIfUserFetchObserverData() {
            return super.onGetIfUserFetchObserverData();
        }

        @Override
        public int onGetObservedFramePosition() {
            return super.onGetObservedFramePosition();
        }

        @Override
        public boolean onGetObserverDataMirrorApplied() {
            return super.onGetObserverDataMirrorApplied();
        }

        @Override
        public boolean onGetSmoothRenderingEnabled() {
            return super.onGetSmoothRenderingEnabled();
        }
    };

    /**
     * Shared by startLocalDualAudioStream and stopLocalDualAudioStream. It returns -1 for
     * video-only pushes or when there is no engine, and the engine's result otherwise.
     */
    private int changeLocalDualAudioStreamState(boolean isEnabled) {
        if (!isPushHasAudio()) {
            return -1;
        }

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        AlivcLog.i(TAG, "publishLocalDualAudioStream: [" + isEnabled + "]");

        int ret = aliRtcEngine.publishLocalDualAudioStream(isEnabled);

        return ret;
    }

    /**
     * Runs after the first audio or video packet while pushing. The event fires once both packets
     * have gone out, or when an audio-only push has sent audio, or a video-only push has sent
     * video. For example, an audio-only push fires as soon as the audio flag is set, while a
     * normal push that has only sent video waits for audio.
     */
    private void checkFirstFrameSent() {
        if (isPushing() && !isPushSentFirstFrameEvent) {
            boolean doSendEvent = false;
            if (isPushSentAudioPacket && isPushSentVideoPacket) {
                doSendEvent = true;
            } else if (mAlivcLivePushConfig != null
                    && mAlivcLivePushConfig.isAudioOnly()
                    && isPushSentAudioPacket) {
                doSendEvent = true;
            } else if (mAlivcLivePushConfig != null
                    && mAlivcLivePushConfig.isVideoOnly()
                    && isPushSentVideoPacket) {
                doSendEvent = true;
            }

            if (doSendEvent) {
                // Set before dispatching, so a later packet callback cannot fire the event a
                // second time for this push.
                isPushSentFirstFrameEvent = true;
                AlivcLog.i(TAG, "[CBK-PushInfo] onFirstFramePushed");
                pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback<AlivcLivePushInfoListener>() {
                    @Override
                    public void invoke(final AlivcLivePushInfoListener listener) {
                        listener.onFirstFramePushed(getLivePusherReference());
                    }
                });
            }
        }
    }

    /**
     * Detaches the current canvas view from its container and forgets both, then gives the engine
     * a null local view for the camera track; the engine step is skipped when there is no engine.
     */
    private void cleanPreviewView() {
        AlivcLog.i(TAG, "[UI] cleanPreviewView: [" + mPreviewContainer + "][" + mVideoCanvas + "]");
        RtcTypeConverter.detachCanvasView(mPreviewContainer, mVideoCanvas);
        mPreviewContainer = null;
        mVideoCanvas = null;

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        aliRtcEngine.setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }

    /**
     * Synchronized together with getLivePusherReference and setLivePusherReference, so the weak
     * reference is not swapped while it is being read.
     */
    private synchronized void clearLivePusherReference() {
        if (mWeakAlivcLivePusher != null) {
            mWeakAlivcLivePusher.clear();
            mWeakAlivcLivePusher = null;
        }
    }

    /**
     * Creates the watermark manager when none exists yet (before the first 2D texture frame, or
     * after a texture destroy), so the bitmap is drawn from the next frame on.
     */
    private void doAddWaterMark(Bitmap bitmap, float x, float y, float baseOnScreenWidthPercent) {
        // The texture observer must be registered for a watermark to show, because the manager is
        // only run from onTextureUpdate.
        registerVideoTextureCallback(true);
        if (mWatermarkManager == null) {
            mWatermarkManager = new AlivcRTCWatermarkManager();
        }
        mWatermarkManager.addWatermark(bitmap, x, y, baseOnScreenWidthPercent);
    }

    /**
     * Tears down in an order that still needs the engine at first. The texture observer, last-mile
     * probe, BGM, push and preview each look up the engine, so they run before the engine is
     * destroyed. Afterwards every field returns to its starting value so init can run again.
     */
    private void doDestroy() throws IllegalStateException {
        registerVideoTextureCallback(false);
        stopLastMileDetect();
        stopBGMAsync();
        stopPush();
        stopPreview();
        // With RTS enabled for interactive mode, the proxy decides whether to tear the engine down
        // (destroyIfNeeded); otherwise the engine is destroyed outright.
        if (mAlivcLivePushConfig != null && mAlivcLivePushConfig.isEnableRTSForInteractiveMode()) {
            rtcEngineProxy.destroyIfNeeded(true);
        } else {
            rtcEngineProxy.destroy();
        }

        // Detaches this object as the proxy's listener, so engine callbacks no longer reach it.
        rtcEngineProxy.addPushListener(null);

        mContext = null;

        mPreviewContainer = null;
        mVideoCanvas = null;

        mAlivcLivePushConfig = null;

        if (mCrashManager != null) {
            mCrashManager.stop();
            mCrashManager = null;
        }

        // The push handlers are unregistered only now, after stopPreview above has already
        // dispatched onPreviewStopped through them.
        unregisterCallbackHandlers();
        customDetectCallbackHandler.clear();
        customFilterCallbackHandler.clear();
        mIsVideoTextureCallbackRegistered = false;
        mIsCameraFront = false;

        mAudioAccompanyConfig = null;
        mCurrentBGMPathUrl = null;
        mCurrentTargetBitrate = 0;
        mCurrentMinBitrate = 0;

        isPushSentFirstFrameEvent = false;
        isPushSentAudioPacket = false;
        isPushSentVideoPacket = false;

        mCurrentPushStatsInfo = null;
        mExternalAudioStreamId = -1;

        if (mLiveEventReporter != null) {
            mLiveEventReporter.release();
            mLiveEventReporter = null;
        }
        audioStreamFrameCounter.reset();
        videoStreamFrameCounter.reset();

        if (mWatermarkManager != null) {
            mWatermarkManager.release();
            mWatermarkManager = null;
        }

        clearLivePusherReference();

        // Passing null replaces the observer that doInit registered.
        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveInteractiveMode, null);

        AlivcLog.i(TAG, "destroy: [over] ^_^");
    }

    /**
     * Stores the context and config, registers the config observer and creates the event reporter,
     * then checks the license. An unregistered license throws IllegalStateException, and init
     * leaves isInitialized false; a registered but unverified license only logs. After that it may
     * start crash monitoring, copies defaults from the config, registers the handlers, attaches
     * itself to the proxy and sets the engine up with the config.
     */
    private void doInit(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        mContext = context;
        mAlivcLivePushConfig = config;

        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveInteractiveMode, mConfigUpdateObserver);

        mLiveEventReporter = new LiveEventReporter(mContext, LiveEventReporter.ReportScene.SCENE_PUSH);
        mLiveEventReporter.init(this, mAlivcLivePushConfig);
        if (!LicenseManager.isRegistered()) {
            AlivcLog.e(TAG, "License not registered! Get HELP from https://docs.example/live/developer-reference/integrate-a-push-sdk-license");
            throw new IllegalStateException("License not registered! Get HELP from https://docs.example/live/developer-reference/integrate-a-push-sdk-license");
        }

        audioStreamFrameCounter.reset();
        videoStreamFrameCounter.reset();

        // License details are reported once per init, whenever they are available.
        LicenseManager.LicenseInfo licenseInfo = LicenseManager.getLicenseInfo();
        if (licenseInfo != null) {
            LicenseReport.ReportInfo reportInfo = new LicenseReport.ReportInfo();
            reportInfo.code = licenseInfo.code;
            reportInfo.expireTime = licenseInfo.expireTime;
            reportInfo.type = licenseInfo.type;
            mLiveEventReporter.report(LicenseReport.LICENSE_EVENT, "license", LicenseReport.toJson(reportInfo));
        }

        if (!LicenseManager.isVerified()) {
            AlivcLog.e(TAG, "License not verified! Get HELP from https://docs.example/live/developer-reference/integrate-a-push-sdk-license");
        }

        // Crash monitoring starts only when the config's monitor level is not NONE, and only once
        // until doDestroy stops it. Its events go to the reporter for as long as one exists.
        if (mCrashManager == null && mAlivcLivePushConfig != null) {
            if (config != null && config.getMonitorLevel() != AlivcLivePushMonitorLevel.NONE) {
                mCrashManager = new AlivcLiveCrashManager();
                mCrashManager.start(AlivcLiveMode.AlivcLiveInteractiveMode.getName(), new AlivcLiveCrashManager.EventCallback() {
                    @Override
                    public void onEvent(AlivcLivePushConstants.LogEvent event, String content, HashMap<String, String> args) {
                        if (mLiveEventReporter != null) {
                            mLiveEventReporter.report(event, content, args);
                        }
                    }
                });
            }
        }

        // Must run after mAlivcLivePushConfig is set and before anything reads the current
        // bitrates or the camera facing.
        setDefaultValues();
        registerCallbackHandlers();
        // The listener is attached before engine setup, so any callback raised during setup
        // already has a receiver.
        rtcEngineProxy.addPushListener(this);
        rtcEngineProxy.setupEngineWithConfig(context, config);

        AlivcLog.i(TAG, "initWithConfig: " + config);
        AlivcLog.i(TAG, AlivcLivePushInstance.getSdkBuildInfo());
        AlivcLog.i(TAG, AlivcLivePushInstance.getSdkContextInfo());
    }

    /**
     * Engine lookup used by nearly every API method. A null result is logged as an uninitialized
     * state, and callers then return early with -1, null or a default.
     */
    private AliRtcEngine getAliRtcEngineInstance() {
        final AliRtcEngine aliRtcEngine = rtcEngineProxy.getRtcEngine();
        if (aliRtcEngine == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
        }

        return aliRtcEngine;
    }

    /**
     * Returns null when no pusher was set or it was garbage-collected; listeners are then invoked
     * with null as the pusher argument.
     */
    private synchronized AlivcLivePusher getLivePusherReference() {
        AlivcLivePusher livePusher = null;
        if (mWeakAlivcLivePusher != null) {
            livePusher = mWeakAlivcLivePusher.get();
        }

        return livePusher;
    }

    /**
     * Shared by both setMute overloads, and skipped for video-only pushes or when there is no
     * engine. The mute-on or mute-off event is reported whatever the engine returned.
     */
    private void innerSetMute(boolean mute, AlivcLiveMuteLocalAudioMode muteMode) {
        if (!isPushHasAudio()) {
            return;
        }

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // Maps the live mute mode to the engine's mode; setMute(boolean) passes DEFAULT.
        final AliRtcEngine.AliRtcMuteLocalAudioMode rtcMuteMode = RtcTypeConverter.toMuteMode(muteMode);
        int ret = aliRtcEngine.muteLocalMic(mute, rtcMuteMode);

        AlivcLog.i(TAG, "setMute: [end][" + ret + "][" + mute + "][" + rtcMuteMode.getValue() + "]");

        if (mLiveEventReporter != null) {
            AlivcLivePushConstants.LogEvent event;
            String message;
            if (mute) {
                event = MuteOnReport.MUTE_ON_EVENT;
                message = MuteOnReport.MUTE_ON_MESSAGE;
            } else {
                event = MuteOffReport.MUTE_OFF_EVENT;
                message = MuteOffReport.MUTE_OFF_MESSAGE;
            }
            mLiveEventReporter.report(event, message, null);
        }
    }

    @Override
    public int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig config) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] addExternalAudioStream: [" + config + "]");
        // A null config, a video-only push or a missing engine each return -1. Otherwise the
        // method returns the engine's result, the same value inputStreamAudioData keeps as a
        // stream id.
        if (null == config) {
            return -1;
        }

        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine engine = getAliRtcEngineInstance();
        if (null == engine) {
            return -1;
        }

        int errorCode = engine.addExternalAudioStream(
                RtcTypeConverter.toExternalAudioStreamConfig(config));
        AlivcLog.i("AlivcRTCLivePusherImpl", "addExternalAudioStream: [end][" + errorCode + "]");

        return errorCode;
    }

    @Override
    public int addDynamicsAddons(String path, float x, float y, float width, float height) {
        // Has no effect in this mode and returns 0.
        return 0;
    }

    @Override
    public void changeResolution(AlivcResolutionEnum newResolution) {
        // A null resolution is rejected with a log line; a resolution equal to the config's
        // current one makes the call a no-op.
        if (null == newResolution) {
            //无效分辨率
            AlivcLog.e("AlivcRTCLivePusherImpl", "Resolution can not be null!");
            return;
        }

        AlivcResolutionEnum oldResolution = mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getResolution() : null;
        //分辨率一样，直接返回
        if (oldResolution == newResolution) {
            return;
        }
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] changeResolution: [" + oldResolution + "->" + newResolution + "]");

        if (mLiveEventReporter != null) {
            ResolutionChangeReport.ResolutionChangeParams resolutionChangeParams = new ResolutionChangeReport.ResolutionChangeParams();
            // The report drops the first 11 characters of each enum name; without a config the
            // from-resolution is an empty string.
            resolutionChangeParams.fromResolution = mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getResolution().toString().substring(11) : "";
            resolutionChangeParams.toResolution = newResolution.toString().substring(11);
            mLiveEventReporter.report(ResolutionChangeReport.EVENT_TYPE, ResolutionChangeReport.EVENT_NAME, ResolutionChangeReport.buildParams(resolutionChangeParams));
        }
        // The config takes the initial, target and minimum bitrates tabled for the new resolution
        // in interactive mode. The current bitrate copies follow, so later setter checks compare
        // against the new values.
        if (mAlivcLivePushConfig != null) {
            mAlivcLivePushConfig.setResolution(newResolution);
            mAlivcLivePushConfig.setInitialVideoBitrate(AlivcResolutionEnum.getInitBitrate(newResolution, AlivcLiveMode.AlivcLiveInteractiveMode));
            mAlivcLivePushConfig.setTargetVideoBitrate(AlivcResolutionEnum.getTargetBitrate(newResolution, AlivcLiveMode.AlivcLiveInteractiveMode));
            mAlivcLivePushConfig.setMinVideoBitrate(AlivcResolutionEnum.getMinBitrate(newResolution, AlivcLiveMode.AlivcLiveInteractiveMode));

            //更新当前的目标码率和最小码率
            mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
            mCurrentMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
        }

        // The proxy gets the new resolution and the current bitrates; without a config these are
        // still the previous values.
        rtcEngineProxy.changeVideoResolution(newResolution);
        rtcEngineProxy.setTargetVideoBitrate(mCurrentTargetBitrate);
        rtcEngineProxy.setMinVideoBitrate(mCurrentMinBitrate);
    }

    @Override
    public void addWaterMark(Bitmap waterMarkBitmap, float x, float y, float ratio) {
        // Both addWaterMark overloads do nothing for audio-only pushes.
        if (!isPushHasVideo()) {
            return;
        }
        doAddWaterMark(waterMarkBitmap, x, y, ratio);
    }

    @Override
    public void addWaterMark(String waterMarkPath, float x, float y, float ratio) {
        if (!isPushHasVideo()) {
            return;
        }
        // The bitmap is loaded from the path in the calling thread, then follows the same route as
        // the Bitmap overload.
        Bitmap waterMarkBitmap = BitmapLoader.loadBitmap(waterMarkPath);
        doAddWaterMark(waterMarkBitmap, x, y, ratio);
    }

    /**
     * Starts the engine's audio accompaniment and returns -1 for video-only pushes or when there
     * is no engine. Otherwise it returns the engine's result, and a result of 0 is reported as
     * success.
     */
    private int innerStartBGM(String bgmPathUrl, final AlivcLiveBGMConfig bgmConfig) {
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }

        AlivcLiveBGMConfig finalConfig = bgmConfig;
        // With no config, the music plays once from the start, is published alongside the mic
        // rather than replacing it, and uses the engine's current accompaniment volumes.
        if (finalConfig == null) {
            finalConfig = new AlivcLiveBGMConfig();
            finalConfig.onlyLocalPlay = false;
            finalConfig.replaceMic = false;
            finalConfig.loopCycles = 1;
            finalConfig.startPosMs = 0;
            finalConfig.publishVolume = aliRtcEngineInstance.getAudioAccompanyPublishVolume();
            finalConfig.playoutVolume = aliRtcEngineInstance.getAudioAccompanyPlayoutVolume();
        }
        AliRtcEngine.AliRtcAudioAccompanyConfig audioAccompanyConfig = new AliRtcEngine.AliRtcAudioAccompanyConfig();
        // The same object is kept in mAudioAccompanyConfig so setBGMLoop can later restart with
        // it; the assignments below fill it through either reference.
        mAudioAccompanyConfig = audioAccompanyConfig;

        audioAccompanyConfig.onlyLocalPlay = finalConfig.onlyLocalPlay;
        mAudioAccompanyConfig.replaceMic = finalConfig.replaceMic;
        mAudioAccompanyConfig.loopCycles = finalConfig.loopCycles;
        mAudioAccompanyConfig.startPosMs = finalConfig.startPosMs;
        mAudioAccompanyConfig.publishVolume = finalConfig.publishVolume;
        mAudioAccompanyConfig.playoutVolume = finalConfig.playoutVolume;
        // The path is remembered for setBGMLoop and cleared by stopBGMAsync.
        mCurrentBGMPathUrl = bgmPathUrl;

        int result = aliRtcEngineInstance.startAudioAccompany(bgmPathUrl, audioAccompanyConfig);
        AlivcLog.i("AlivcRTCLivePusherImpl", "startBGMAsync: [end][" + result + "]");

        if (mLiveEventReporter != null) {
            AudioAccompanyEvent.BgmStartParams bgmStartParams = new AudioAccompanyEvent.BgmStartParams();
            bgmStartParams.isSuccess = result == 0;
            // The report carries the caller's config, which is null when the defaults above were
            // used.
            bgmStartParams.bgmConfig = bgmConfig;
            mLiveEventReporter.report(AudioAccompanyEvent.EVENT_TYPE, AudioAccompanyEvent.EVENT_NAME, AudioAccompanyEvent.buildParams(bgmStartParams));
        }
        return result;
    }

    /**
     * True only when a config exists and marks the main stream as external. inputStreamAudioData
     * requires it, and switchCamera refuses to act when it is set.
     */
    private boolean isExternStreamPush() {
        boolean isExternStreamPush = false;
        if (mAlivcLivePushConfig != null) {
            isExternStreamPush = mAlivcLivePushConfig.isExternMainStream();
        }

        return isExternStreamPush;
    }

    /**
     * A push has audio unless it is video-only, and video unless it is audio-only. With no config
     * both helpers return false, which makes most media calls return early.
     */
    private boolean isPushHasAudio() {
        boolean hasAudio = false;
        if (mAlivcLivePushConfig != null) {
            hasAudio = !mAlivcLivePushConfig.isVideoOnly();
        }
        return hasAudio;
    }

    private boolean isPushHasVideo() {
        boolean hasVideo = false;
        if (mAlivcLivePushConfig != null) {
            hasVideo = !mAlivcLivePushConfig.isAudioOnly();
        }
        return hasVideo;
    }

    /**
     * 注册回调
     */
    private void registerCallbackHandlers() {
        // All four push handlers use MAIN mode by default; frequent callbacks such as BGM
        // progress, mic volume and statistics override it per dispatch with SUB.
        pushInfoCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
        pushErrorCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
        pushNetworkCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
        pushBGMCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
    }

    /**
     * 注册或反注册纹理数据回调
     */
    private void registerVideoTextureCallback(boolean register) {
        // Asking for the state already in place returns at once. The flag changes only when an
        // engine exists, so a call made before init leaves it untouched and a later call can still
        // register.
        if (mIsVideoTextureCallbackRegistered == register) {
            //状态没变化
            return;
        }
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }
        AlivcLog.i("AlivcRTCLivePusherImpl", "registerVideoTextureCallback: [" + mIsVideoTextureCallbackRegistered + "->" + register + "]");
        mIsVideoTextureCallbackRegistered = register;
        if (register) {
            //注册Texture回调
            rtcEngine.registerLocalVideoTextureObserver(mAliRtcTextureObserver);
        } else {
            //反注册
            rtcEngine.unRegisterLocalVideoTextureObserver();
        }
    }

    /**
     * The duration is the time since pause() stamped ResumeTimeTracker.lastPauseTime; for example,
     * a resume 2500 ms after pause reports 2500, and 0 means no pause was stamped. The stamp is
     * static, so all instances share it. It is reset after reporting, so a second resume reports
     * 0.
     */
    private void reportResumeEvent(boolean success) {
        if (mLiveEventReporter != null) {
            ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();
            resumeEventParams.success = success;
            //耗时
            resumeEventParams.durationMs = ResumeTimeTracker.lastPauseTime == 0 ? 0 : System.currentTimeMillis() - ResumeTimeTracker.lastPauseTime;
            mLiveEventReporter.report(ResumeEventReport.EVENT_TYPE, ResumeEventReport.EVENT_NAME, ResumeEventReport.buildParams(resumeEventParams));
            //清零一次
            ResumeTimeTracker.lastPauseTime = 0;
        }
    }

    /**
     * Builds the push-start report from the current config. isFromRtc chooses the RTC start
     * report, used by the restarts, or the normal start report, used by startPush and
     * startPushAsync.
     */
    private void reportStartPushEvent(boolean isFromRtc, boolean success) {
        if (mLiveEventReporter != null && mAlivcLivePushConfig != null) {
            PushStartEvent.StartPushParams startPushParams = new PushStartEvent.StartPushParams();
            startPushParams.success = success;
            // Drops the first 11 characters of the resolution enum name, as changeResolution does.
            startPushParams.resolution = mAlivcLivePushConfig.getResolution().toString().substring(11);
            // A channel count of 1 is reported as single, and any other count as dual.
            startPushParams.audioChannels = mAlivcLivePushConfig.getAudioChannels() == 1 ? "single" : "dual";
            startPushParams.audioOnly = mAlivcLivePushConfig.isAudioOnly();
            startPushParams.videoOnly = mAlivcLivePushConfig.isVideoOnly();
            startPushParams.hardEncode = mAlivcLivePushConfig.getVideoEncodeMode().equals(AlivcEncodeModeEnum.Encode_MODE_HARD);
            startPushParams.pushMirror = mAlivcLivePushConfig.isPushMirror();
            startPushParams.fps = mAlivcLivePushConfig.getFps();
            startPushParams.initialBitrate = mAlivcLivePushConfig.getInitialVideoBitrate();
            startPushParams.targetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
            startPushParams.minBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
            startPushParams.sampleRate = mAlivcLivePushConfig.getAudioSampleRate().getAudioSampleRate();
            startPushParams.previewOrientation = mAlivcLivePushConfig.getPreviewOrientation();
            startPushParams.cameraType = mAlivcLivePushConfig.getCameraType();
            startPushParams.flash = mAlivcLivePushConfig.isFlash();
            startPushParams.connectRetryCount = mAlivcLivePushConfig.getConnectRetryCount();
            startPushParams.connectRetryInterval = mAlivcLivePushConfig.getConnectRetryInterval();
            startPushParams.previewMirror = mAlivcLivePushConfig.isPreviewMirror();
            startPushParams.videoGop = mAlivcLivePushConfig.getVideoEncodeGop();
            // Retry count times interval, and the product is divided by 1000 for the seconds
            // field. For example, 5 retries at 2000 give 10000 and 10 seconds. Integer division
            // drops the remainder, so 3 × 300 = 900 gives 0.
            int connectTimeout = mAlivcLivePushConfig.getConnectRetryCount() * mAlivcLivePushConfig.getConnectRetryInterval();
            startPushParams.connectTimeoutSeconds = connectTimeout / 1000;
            if (isFromRtc) {
                mLiveEventReporter.report(RtcStartPushReport.EVENT_TYPE, RtcStartPushReport.EVENT_NAME, RtcStartPushReport.buildParams(startPushParams));
            } else {
                mLiveEventReporter.report(PushStartEvent.EVENT_TYPE, PushStartEvent.EVENT_NAME, PushStartEvent.buildParams(startPushParams));
            }
        }
    }

    /**
     * Stops and restarts on the URL the proxy already holds. Used by restartPush, restartPushAsync
     * and reconnectPushAsync.
     */
    private void restartPushInternal() {
        rtcEngineProxy.stopPush();
        rtcEngineProxy.startPush(getPushUrl());
    }

    /**
     * Backs setAudioDenoise, startIntelligentDenoise and stopIntelligentDenoise. Only starting
     * passes the engine's result back; the stop call's result is not kept, so turning denoise off
     * returns 0.
     */
    private int setAudioDenoiseInternal(boolean isOn) {
        if (!isPushHasAudio()) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "Audio denoise can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        int ret = 0;
        if (isOn) {
            ret = aliRtcEngine.startIntelligentDenoise();
        } else {
            aliRtcEngine.stopIntelligentDenoise();
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "setAudioDenoiseInternal: [end][" + ret + "][" + isOn + "]");

        return ret;
    }

    /**
     * Copies the camera facing and the two current bitrates from the config, where camera type 1
     * counts as front. Without a config the fields keep their reset values.
     */
    private void setDefaultValues() {
        if (mAlivcLivePushConfig == null) {
            return;
        }

        mIsCameraFront = mAlivcLivePushConfig.getCameraType() == 1;
        mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
        mCurrentMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
    }

    /**
     * Maps one mirror mode onto two flags. BOTH_MIRROR sets both, ONLY_PREVIEW_MIRROR sets only
     * preview, ONLY_PUSH_MIRROR sets only push, and any other value sets neither. The config is
     * updated before the engine call, so it changes even when the engine then returns an error.
     */
    private int setVideoMirrorModeInternal(AlivcLiveVideoMirrorMode mirrorMode) {
        if (!isPushHasVideo()) {
            return -1;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        boolean previewMirror = false;
        boolean pushMirror = false;

        if (mirrorMode == AlivcLiveVideoMirrorMode.BOTH_MIRROR || mirrorMode == AlivcLiveVideoMirrorMode.ONLY_PREVIEW_MIRROR) {
            previewMirror = true;
        }
        mAlivcLivePushConfig.setPreviewMirror(previewMirror);

        if (mirrorMode == AlivcLiveVideoMirrorMode.BOTH_MIRROR || mirrorMode == AlivcLiveVideoMirrorMode.ONLY_PUSH_MIRROR) {
            pushMirror = true;
        }
        mAlivcLivePushConfig.setPushMirror(pushMirror);

        AliRtcEngine.AliRtcVideoPipelineMirrorMode newMode = RtcTypeConverter.toMirrorMode(mirrorMode);
        int ret = aliRtcEngine.setVideoMirrorMode(newMode);

        AlivcLog.i("AlivcRTCLivePusherImpl", "setVideoMirrorModeInternal: [end][" + ret + "][PREVIEW][" + previewMirror + "][PUSH][" + pushMirror + "][" + newMode + "]");

        return ret;
    }

    /**
     * Checks run in this order. An active last-mile probe logs and returns. An empty URL, or one
     * without the RTC stream prefix, throws IllegalArgumentException. Finally an engine must
     * exist.
     */
    private void startPushInternal(String pushUrl) throws IllegalArgumentException {
        if (mIsNetworkLastMileDetecting) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "Network quality detection needs to be called before streaming, and it cannot be called after streaming.");
            return;
        }
        if (TextUtils.isEmpty(pushUrl)) {
            throw new IllegalArgumentException("push url is null or empty!");
        }
        if (!pushUrl.startsWith(LiveStreamType.AlivcLiveStreamRtc.getPrefix())) {
            //解析url的前缀和类型不匹配
            throw new IllegalArgumentException("push url with error prefix! Use prefix as: " + LiveStreamType.AlivcLiveStreamRtc.getPrefix());
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }
        rtcEngineProxy.startPush(pushUrl);
    }

    /**
     * Counterpart of registerCallbackHandlers; doDestroy clears the custom detect and filter
     * handlers separately.
     */
    private void unregisterCallbackHandlers() {
        pushInfoCallbackHandler.unregister();
        pushErrorCallbackHandler.unregister();
        pushNetworkCallbackHandler.unregister();
        pushBGMCallbackHandler.unregister();
    }

    /**
     * Posts the view swap to the main thread. The old canvas is removed first, and a null layout
     * stops there, leaving no preview view. Otherwise a new canvas is built from the config's
     * display mode, rotation and mirror setting, added full-size to the layout, and set as the
     * engine's local camera view.
     */
    private void updatePreviewView(final Context context, final FrameLayout frameLayout, final boolean isLocalView) {
        /**
         * 保证在主线程中更新UI
         */
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlivcLog.i("AlivcRTCLivePusherImpl", "[UI] updatePreviewView: [" + isLocalView + "]");
                AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
                if (aliRtcEngine == null) {
                    return;
                }
                if (mAlivcLivePushConfig == null) {
                    AlivcLog.e("AlivcRTCLivePusherImpl", "[UI] push config is null");
                    return;
                }

                // Clearing first means a failed canvas creation below leaves no preview attached
                // rather than the old one.
                cleanPreviewView();
                if (frameLayout == null) {
                    return;
                }

                //在更新预览View之前，检查一次DisplayView 和 RenderMode
                AliRtcEngine.AliRtcRenderMode displayMode = RtcTypeConverter.toRenderMode(mAlivcLivePushConfig.getPreviewDisplayMode());
                boolean isPreviewMirror = mAlivcLivePushConfig.isPreviewMirror();
                // Render mirroring depends on both the camera facing and the preview mirror flag.
                AliRtcEngine.AliRtcRenderMirrorMode renderMirrorMode = RtcTypeConverter.toRenderMirrorMode(
                        mIsCameraFront,
                        isPreviewMirror
                );

                AliRtcEngine.AliRtcRotationMode rotationMode = RtcTypeConverter.toRotationMode(AlivcPreviewRotationEnum.fromValue(mAlivcLivePushConfig.getPreviewRotation()));

                AliRtcEngine.AliRtcVideoCanvas videoCanvas = rtcEngineProxy.createVideoCanvas(
                        context,
                        isLocalView,
                        displayMode,
                        renderMirrorMode,
                        rotationMode
                );

                // A canvas without a view is rejected before any field is set, so mVideoCanvas
                // stays null, and setPreviewMirror and setPreviewMode will then log and return.
                if (videoCanvas == null || videoCanvas.view == null) {
                    AlivcLog.e("AlivcRTCLivePusherImpl", "[UI] invalid video canvas, [" + videoCanvas + "]");
                    return;
                }
                mPreviewContainer = frameLayout;
                mVideoCanvas = videoCanvas;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                //将新的渲染视图添加到布局中
                frameLayout.addView(videoCanvas.view, params);
                AlivcLog.i("AlivcRTCLivePusherImpl", "[UI][ADD][PUB]: [" + frameLayout + "][" + videoCanvas.view + "]");
                //// 配置本地Canvas
                aliRtcEngine.setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        });
    }

    @Override
    public void destroy() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] destroy");

        // Unlocked fast path. The check is repeated under the lock because another thread may have
        // destroyed the pusher in between.
        if (!isInitialized) {
            AlivcLog.w(TAG, "already destroyed");
            return;
        }

        mCallMethodLock.lock();
        try {
            // The flag is cleared only after doDestroy finishes; if doDestroy throws, the instance
            // still counts as initialized.
            if (isInitialized) {
                doDestroy();
                this.isInitialized = false;

                AlivcLog.i(TAG, "destroy: [end]");
            }
        } finally {
            mCallMethodLock.unlock();
        }
    }

    @Override
    public int enableAudioFrameObserver(boolean isLocal, AlivcLiveAudioSource audioSource, AlivcLiveAudioFrameObserverConfig config) {
        // Returns -1 without an engine and the engine's result otherwise; there is no audio-only
        // or video-only check here.
        AlivcLog.i(TAG, "[API-Pusher] enableAudioFrameObserver: ["
                + isLocal + "][" + audioSource + "][" + config + "]");

        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        final int result = (aliRtcEngine != null)
                ? (aliRtcEngine.enableAudioFrameObserver(isLocal, RtcTypeConverter.toRtcAudioSource(audioSource), RtcTypeConverter.toRtcAudioFrameObserverConfig(config)))
                : (-1);

        AlivcLog.i(TAG, "enableAudioFrameObserver: [end][" + result + "]");
        return result;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int loudnessEnabled) {
        AlivcLog.i(TAG, "[API-Pusher] enableAudioVolumeIndication: ["
                + interval + "][" + smooth + "][" + loudnessEnabled + "]");

        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        final int result = (aliRtcEngine != null)
                ? (aliRtcEngine.enableAudioVolumeIndication(interval, smooth, loudnessEnabled))
                : (-1);

        AlivcLog.i(TAG, "enableAudioVolumeIndication: [end][" + result + "]");
        return result;
    }

    @Override
    public int enableLocalCamera(boolean enable) {
        AlivcLog.i(TAG, "[API-Pusher] enableLocalCamera: [" + enable + "]");

        // Only the video-only check applies; the result comes from the shared singleton.
        if (!this.isPushHasVideo()) {
            return -1;
        }
        return RtcPushEngine.getInstance().enableLocalVideo(enable);
    }

    @Override
    public int enableSEIVideoStream(boolean enable) {
        AlivcLog.i(TAG, "[API-Pusher] enableSEIVideoStream: [" + enable + "]");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        return (aliRtcEngine != null) ? aliRtcEngine.enableSEIVideoStream(enable) : -1;
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        AlivcLog.i(TAG, "[API-Pusher] enableSpeakerphone: [" + enable + "]");

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }
        int result = aliRtcEngine.enableSpeakerphone(enable);
        AlivcLog.i(TAG, "enableSpeakerphone: [end][" + result + "]");
        return result;
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] focusCameraAtAdjustedPoint: [" + x + ", " + y + "][" + autoFocus + "]");

        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }
        aliRtcEngine.setCameraFocusPoint(x, y);
    }

    @Override
    public int getAudioEffectPlayoutVolume(int id) {
        AlivcLog.i(TAG, "[API-Pusher] getAudioEffectPlayoutVolume: [" + id + "]");

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        // Both audio effect volume getters return -1 when there is no engine.
        final int result = (aliRtcEngine != null) ? (aliRtcEngine.getAudioEffectPlayoutVolume(id)) : (-1);
        AlivcLog.i(TAG, "getAudioEffectPlayoutVolume: [end][" + result + "]");
        return result;
    }

    @Override
    public int getAudioEffectPublishVolume(int id) {
        AlivcLog.i(TAG, "[API-Pusher] getAudioEffectPublishVolume: [" + id + "]");

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        final int result = (aliRtcEngine != null) ? (aliRtcEngine.getAudioEffectPublishVolume(id)) : (-1);
        AlivcLog.i(TAG, "getAudioEffectPublishVolume: [end][" + result + "]");
        return result;
    }

    @Override
    public int getBGMCurrentPosition() {
        // BGM position and duration both return -1 for video-only pushes or when there is no
        // engine, and the engine's values otherwise.
        if (!this.isPushHasAudio()) {
            return -1;
        }
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }
        return aliRtcEngine.getAudioAccompanyCurrentPosition();
    }

    @Override
    public int getBGMDuration() {
        if (!this.isPushHasAudio()) {
            return -1;
        }
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }
        return aliRtcEngine.getAudioAccompanyDuration();
    }

    @Override
    public AlivcLiveVideoCodecManufacturer getCurrentEncoderManufacturer(boolean isCamera) {
        // UNKNOWN when there is no engine; isCamera selects the camera stream type, otherwise the
        // screen stream.
        AlivcLiveVideoCodecManufacturer result = AlivcLiveVideoCodecManufacturer.UNKNOWN;
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine != null) {
            result = RtcTypeConverter.toLiveCodecManufacturer(aliRtcEngine.getCurrentEncoderManufacturer(
                    RtcTypeConverter.toRtcStreamType(isCamera
                            ? AlivcLivePlayVideoStreamType.STREAM_CAMERA : AlivcLivePlayVideoStreamType.STREAM_SCREEN)));
        }

        AlivcLog.i(TAG, "[API-Pusher] getCurrentEncoderManufacturer: [" + isCamera + "][" + result + "]");
        return result;
    }

    @Override
    public int getCurrentExposure() {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentExposure");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        // Without an engine, exposure queries return 0 and zoom queries return 1. Engine values
        // are cast to int, dropping any fraction; for example, a max zoom of 4.8 becomes 4.
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetCurrentExposure())) : 0;
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentStatus");
        // Returns null in this mode; statistics are available through getLivePushStatsInfo
        // instead.
        return null;
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentZoom");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetCurrentZoom())) : 1;
    }

    @Override
    public AlivcLivePushError getLastError() {
        AlivcLog.e(TAG, "[API-Pusher] getLastError failed! " +
                "In interactive mode, this API is not supported!");
        // Returns the success constant after logging that the call is unsupported in this mode.
        return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        // The snapshot from the last onPushStatistics callback, or null if none has arrived yet.
        return mCurrentPushStatsInfo;
    }

    @Override
    public String getLiveTraceId() {
        return "";
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] getMaxZoom");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        // setZoom uses this value as its upper cap.
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetCameraMaxZoomFactor())) : 1;
    }

    @Override
    public String getParameter(String key) {
        // Stays null when there is no engine.
        String result = null;
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine != null) {
            result = aliRtcEngine.getParameter(key);
        }
        AlivcLog.i(TAG, "[API-Pusher] getParameter: [" + key + "][" + result + "]");
        return result;
    }

    @Override
    public String getPushUrl() {
        // Read from the proxy; restartPushInternal and onPushStopped use this same value.
        return this.rtcEngineProxy.getPushUrl();
    }

    @Override
    public int getSupportedMaxExposure() {
        AlivcLog.i(TAG, "[API-Pusher] getSupportedMaxExposure");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetMaxExposure())) : 0;
    }

    @Override
    public int getSupportedMinExposure() {
        AlivcLog.i(TAG, "[API-Pusher] getSupportedMinExposure");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetMinExposure())) : 0;
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return null;
        }
        // Returns H265 only when the engine's encoder reports H265, maps any other format to H264,
        // and returns null when there is no engine.
        return (aliRtcEngine.getVideoCodecType(AliRtcEngine.AliRtcVideoCodecKindType.AliRtcVideoCodecKind_Encoder) == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatH265) ?
                AlivcEncodeType.Encode_TYPE_H265 :
                AlivcEncodeType.Encode_TYPE_H264;
    }

    @Override
    public AlivcLivePushVideoConfig getVideoConfig() {
        // null when there is no config.
        final AlivcLivePushVideoConfig result = ((this.mAlivcLivePushConfig != null) ? (this.mAlivcLivePushConfig.getVideoConfig()) : (null));
        AlivcLog.i(TAG, "[API-Pusher] getVideoConfig: [" + result + "]");
        return result;
    }

    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] init");
        // Unlocked fast path, checked again under the lock. A second init while initialized is
        // ignored with a warning, and init after destroy is allowed.
        if (isInitialized) {
            AlivcLog.w(TAG, "already initialized!");
            return;
        }

        mCallMethodLock.lock();
        try {
            if (!isInitialized) {
                // If doInit throws, isInitialized stays false and the exception reaches the caller
                // after the lock is released.
                doInit(context, config);
                isInitialized = true;

                AlivcLog.i(TAG, "init: [end]");
            }
        } finally {
            mCallMethodLock.unlock();
        }
    }

    @Override
    public void inputStreamAudioData(byte[] dataAddress, int dataLength, int sampleRate, int channels, long dts_ms) {
        // Frames are dropped unless the main stream is external and the push has audio.
        if (!this.isExternStreamPush()) {
            return;
        }
        if (!this.isPushHasAudio()) {
            return;
        }
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // The external audio stream is created lazily on the first frame, with system recording disabled.
        if (rtcEngineProxy.getExternalAudioStreamId() == -1) {
            aliRtcEngine.setParameter("{\"audio\":{\"enable_system_audio_device_record\":\"FALSE\"}}");
            AliRtcEngine.AliRtcExternalAudioStreamConfig config = new AliRtcEngine.AliRtcExternalAudioStreamConfig();
            config.sampleRate = sampleRate;
            config.channels = channels;
            mExternalAudioStreamId = aliRtcEngine.addExternalAudioStream(config);
            rtcEngineProxy.setExternalAudioStreamId(mExternalAudioStreamId);
            AlivcLog.i(TAG, "inputStreamAudioData: [end]["
                    + mExternalAudioStreamId + "][" + dataLength + "][" + sampleRate + "][" + channels + "]");
        }

        // Frames are pushed only once a stream id exists. If adding the stream returned -1, the
        // frame is dropped and the next call tries to add the stream again.
        if (mExternalAudioStreamId != -1) {
            // 16-bit PCM samples
            AliRtcEngine.AliRtcAudioFrame audioFrame = new AliRtcEngine.AliRtcAudioFrame();
            audioFrame.data = dataAddress;
            // Each sample frame takes channels × 2 bytes at 16 bits; for example, 3840 bytes of
            // stereo give 3840 / 4 = 960 samples.
            audioFrame.numSamples = dataLength / (channels * 2);
            audioFrame.numChannels = channels;
            audioFrame.sampleRate = sampleRate;
            audioFrame.bytesPerSample = 2;
            aliRtcEngine.pushExternalAudioStreamRawData(rtcEngineProxy.getExternalAudioStreamId(),
                    audioFrame);
            this.audioStreamFrameCounter.recordFrame(dts_ms);
        }
    }

    @Override
    public void inputStreamAudioPtr(long dataPtr, int dataLength, int sampleRate, int channels, long timestamp) {
        // Converts the native pointer to a byte array and reuses the byte-array path, so the same
        // external-stream rules apply.
        this.inputStreamAudioData(com.alivc.live.biz.utils.MapUtils.toByteArray(dataPtr), dataLength, sampleRate, channels, timestamp);
    }

    @Override
    public void inputStreamVideoData(byte[] address, int width, int height, int size, int videoFrameLength, long ts,
                                     int rotation) {
        if (!this.isPushHasVideo()) {
            return;
        }
        if (this.mAlivcLivePushConfig == null) {
            return;
        }
        // The pixel format comes from the config's external main image format; a format with no
        // engine equivalent drops the frame.
        final AliRtcEngine.AliRtcVideoFormat format = RtcTypeConverter.toRtcVideoFormat(this.mAlivcLivePushConfig.getAlivcExternMainImageFormat());
        if (format == null) {
            return;
        }
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        // Frames always go to the camera track, and their timestamp also feeds
        // videoStreamFrameCounter.
        final AliRtcEngine.AliRtcRawDataFrame frame = new AliRtcEngine.AliRtcRawDataFrame();
        frame.format = format;
        frame.width = width;
        frame.height = height;
        frame.rotation = rotation;
        frame.videoFrameLength = videoFrameLength;
        frame.frame = address;
        frame.timestamp = ts;

        aliRtcEngine.pushExternalVideoFrame(frame, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        this.videoStreamFrameCounter.recordFrame(ts);
    }

    @Override
    public void inputStreamVideoPtr(long dataPtr, int width, int height, int size, int rotation, long ts, int pixelFormat) {
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        final boolean result = ((aliRtcEngine != null) && (aliRtcEngine.isCameraAutoFocusFaceModeSupported()));

        AlivcLog.i(TAG, "[API-Pusher] isCameraSupportAutoFocus: [end][" + result + "]");
        return result;
    }

    @Override
    public boolean isCameraSupportFlash() {
        // Reports flash support as true without asking the engine.
        return true;
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        // isNetworkPushing and isPushing both ask the proxy, so they always agree.
        return this.rtcEngineProxy.isPushing();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        return this.rtcEngineProxy.isPushing();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        AlivcLog.i(TAG, "[API-Pusher] isSpeakerphoneOn");

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        // false when there is no engine.
        return ((aliRtcEngine != null) && (aliRtcEngine.isSpeakerOn()));
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        AlivcLog.i(TAG, "[API-Pusher] muteLocalCamera: [" + mute + "]");

        // Returns -1 for audio-only pushes or when there is no engine; only the camera track is
        // muted.
        if (!this.isPushHasVideo()) {
            return -1;
        }
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }
        final int result = aliRtcEngine.muteLocalCamera(mute, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        AlivcLog.i(TAG, "muteLocalCamera: [end][" + result + "]");
        return result;
    }

    @Override
    public void onAudioPublishStateChanged(final AlivcLivePublishState oldState, final AlivcLivePublishState newState) {
        // The engine callbacks from here on follow one pattern: log, forward to the matching
        // handler with the weak pusher reference where the listener takes one, and for some events
        // also send a report.
        AlivcLog.i(TAG, "[CBK-PushInfo] onAudioPublishStateChanged: [" + oldState + "->" + newState + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onAudioPublishStateChanged(oldState, newState);
            }
        });
    }

    @Override
    public void onAuthInfoExpired() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onPushURLTokenExpired");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                // Token expiry from the engine surfaces as the push URL token events;
                // refreshPushURLToken is the call that supplies a new URL.
                listener.onPushURLTokenExpired(getLivePusherReference());
            }
        });
    }

    @Override
    public void onAuthInfoWillExpire() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onPushURLTokenWillExpire");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onPushURLTokenWillExpire(getLivePusherReference());
            }
        });
    }

    @Override
    public void onBGMCompleted() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onCompleted");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onCompleted();
            }
        });
    }

    public void onBGMDownloadTimeout() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onDownloadTimeout");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onDownloadTimeout();
            }
        });
    }

    @Override
    public void onBGMOpenFailed() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onOpenFailed");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onOpenFailed();
            }
        });
    }

    @Override
    public void onBGMPaused() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onPaused");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onPaused();
            }
        });
    }

    @Override
    public void onBGMProgress(final long position, final long duration) {
        // Progress is dispatched in SUB mode instead of the handler's MAIN default, like the other
        // frequent callbacks.
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onProgress(position, duration);
            }
        }, CallbackHandler.CallbackMode.SUB);
    }

    @Override
    public void onBGMResumed() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onResumed");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onResumed();
            }
        });
    }

    @Override
    public void onBGMStarted() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onBGMStarted");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onStarted();
            }
        });
    }

    @Override
    public void onBGMStopped() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onStopped");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onStopped();
            }
        });
    }

    @Override
    public void onBye(final int code) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onKickedOutByServer: ["+code+"]");

        // A server kick is also recorded under the low-performance report, with the generic
        // failure code and the server code in the message.
        if (null != mLiveEventReporter) {
            LowPerformanceReport.Params infoReport = new LowPerformanceReport.Params();
            infoReport.code = AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED.getCode();
            infoReport.message = "kicked out by server, code: " + code;
            mLiveEventReporter.sendEvent(LowPerformanceReport.EVENT_ID, LowPerformanceReport.EVENT_CATEGORY,
                    LowPerformanceReport.buildArgs(infoReport));
        }

        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                // The raw code is mapped to a kicked-out type for the listener.
                listener.onKickedOutByServer(getLivePusherReference(), AlivcLivePushKickedOutType.fromCode(code));
            }
        });
    }

    @Override
    public void onConnectFail(final int code, final String msg) {
        // The listener receives only the pusher; the code and message go to the report.
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onConnectFail");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onConnectFail(getLivePusherReference());
            }
        });

        if (null != mLiveEventReporter) {
            ConnectFailReport.Params infoReport = new ConnectFailReport.Params();
            infoReport.code = code;
            infoReport.message = msg;
            mLiveEventReporter.sendEvent(ConnectFailReport.EVENT_ID, ConnectFailReport.EVENT_CATEGORY,
                    ConnectFailReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onConnectRecovery() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onNetworkRecovery");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onNetworkRecovery(getLivePusherReference());
            }
        });
        if (null != mLiveEventReporter) {
            NetworkRecoveryReport.Params infoReport = new NetworkRecoveryReport.Params();
            mLiveEventReporter.sendEvent(NetworkRecoveryReport.EVENT_ID, NetworkRecoveryReport.EVENT_CATEGORY,
                    NetworkRecoveryReport.buildArgs(infoReport));
        }
    }

    /**
     * push connection lost callback.
     */
    public void onConnectionLost() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onConnectionLost");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onConnectionLost(getLivePusherReference());
            }
        });
        if (null != mLiveEventReporter) {
            ConnectionLostReport.Params infoReport = new ConnectionLostReport.Params();
            mLiveEventReporter.sendEvent(ConnectionLostReport.EVENT_ID, ConnectionLostReport.EVENT_CATEGORY,
                    ConnectionLostReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onConnectionStatusChange(final AlivcLiveConnectionStatus connectionStatus,
                                         final AlivcLiveConnectionStatusChangeReason changeReason) {

        AlivcLog.w("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onConnectionStatusChange: [" + connectionStatus + "]["
                + changeReason + "]");

        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onConnectionStatusChange(getLivePusherReference(), connectionStatus, changeReason);
            }
        });
    }

    @Override
    public void onDualAudioFramePushState(final boolean isPushed) {
        AlivcLog.w("AlivcRTCLivePusherImpl", "[Callback-PushInfo] onLocalDualAudioStreamPushState: [" + isPushed + "]");

        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onLocalDualAudioStreamPushState(getLivePusherReference(), isPushed);
            }
        });
    }

    @Override
    public void onError(final int code, final String msg) {
        // The looked-up error object has the raw code and message written into it before dispatch,
        // so the listener sees the engine's exact values.
        AlivcLivePushError errorCode = AlivcLivePushError.getErrorByCode(code);
        errorCode.setCode(code);
        errorCode.setMsg(msg);
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushError] onSDKError: [" + errorCode + "]");
        pushErrorCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushErrorListener>() {
            @Override
            public void invoke(AlivcLivePushErrorListener listener) {
                listener.onSDKError(getLivePusherReference(), errorCode);
            }
        });
        if (null != mLiveEventReporter) {
            LowPerformanceReport.Params infoReport = new LowPerformanceReport.Params();
            infoReport.code = code;
            infoReport.message = msg;
            mLiveEventReporter.sendEvent(LowPerformanceReport.EVENT_ID, LowPerformanceReport.EVENT_CATEGORY,
                    LowPerformanceReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onFirstAudioPacketSent(final int size) {
        // Packets sent outside a push are ignored; both first-packet callbacks feed
        // checkFirstFrameSent.
        if (isPushing()) {
            isPushSentAudioPacket = true;
            checkFirstFrameSent();
        }
    }

    @Override
    public void onFirstFramePreviewed() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onFirstFramePreviewed");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onFirstFramePreviewed(getLivePusherReference());
            }
        });
    }

    @Override
    public void onFirstVideoPacketSent(final int size) {
        if (isPushing()) {
            isPushSentVideoPacket = true;
            checkFirstFrameSent();
        }
    }

    @Override
    public void onLastMileDetectResultWithBandWidth(final int type,
                                                    AliRtcEngine.AlirtcNetworkQualityProbeResult alirtcNetworkQualityProbeResult) {

        // A null probe result is dropped; otherwise its fields are copied one by one into the live
        // result type.
        if (null == alirtcNetworkQualityProbeResult) {
            return;
        }

        final AlivcLiveNetworkQualityProbeResult result =
                new AlivcLiveNetworkQualityProbeResult();
        result.rtt = alirtcNetworkQualityProbeResult.rtt;
        result.upLinkLossRate = alirtcNetworkQualityProbeResult.uplinkPacketLossRate;
        result.upLinkJitter = alirtcNetworkQualityProbeResult.upLinkJitter;
        result.upLinkBandWidth = alirtcNetworkQualityProbeResult.upLinkAvailableBandwidth;
        result.downLinkLossRate = alirtcNetworkQualityProbeResult.downLinkPacketLossRate;
        result.downLinkJitter = alirtcNetworkQualityProbeResult.downLinkJitter;
        result.downLinkBandWidth = alirtcNetworkQualityProbeResult.downLinkAvailableBandwidth;

        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onLastMileDetectResultWithBandWidth: ["+type+"]["+result+"]");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {

            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onLastMileDetectResultWithBandWidth(getLivePusherReference(), type, result);
            }
        });
    }

    @Override
    public void onLastMileDetectResultWithQuality(AliRtcEngine.AliRtcNetworkQuality quality) {

        // A null quality is dropped; otherwise it is mapped through RtcTypeConverter.
        if (null == quality) {
            return;
        }

        final AlivcLiveNetworkQuality networkQuality =
                RtcTypeConverter.toNetworkQuality(quality);

        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onLastMileDetectResultWithQuality: ["+networkQuality+"]");

        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onLastMileDetectResultWithQuality(getLivePusherReference(), networkQuality);
            }
        });
    }

    @Override
    public void onLiveMixTranscodingStateChanged(String taskId, int state, int errCode) {

        // Mix transcoding state is only reported, under the interactiveMPU category, and is not
        // forwarded to any listener.
        if (null != mLiveEventReporter) {
            LiveMixTranscodingReport.Params infoReport = new LiveMixTranscodingReport.Params();
            infoReport.taskId = taskId;
            infoReport.state = state;
            infoReport.errorCode = errCode;
            mLiveEventReporter.sendEvent(LiveMixTranscodingReport.EVENT_ID, "interactiveMPU",
                    LiveMixTranscodingReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onLocalRecordEvent(final AlivcLiveRecordMediaEvent event, final String path) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onLocalRecordEvent: [" + event + "][" + path + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onLocalRecordEvent(event, path);
            }
        });
    }

    @Override
    public void onLowPerformance() {

        // Low performance is only reported; no listener is told.
        if (null != mLiveEventReporter) {
            LowPerformanceReport.Params report =
                    new LowPerformanceReport.Params();
            report.code = AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE.getCode();
            report.message = AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE.getMsg();
            mLiveEventReporter.sendEvent(LowPerformanceReport.EVENT_ID, LowPerformanceReport.EVENT_CATEGORY,
                    LowPerformanceReport.buildArgs(report));
        }
    }

    @Override
    public void onMicrophoneVolumeUpdate(final int volume) {
        // Volume updates are dispatched in SUB mode.
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onMicrophoneVolumeUpdate(getLivePusherReference(), volume);
            }
        }, CallbackHandler.CallbackMode.SUB);
    }

    @Override
    public void onNetworkPoor() {
        AlivcLog.w("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onNetworkPoor");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onNetworkPoor(getLivePusherReference());
            }
        });
        if (null != mLiveEventReporter) {
            NetworkPoorReport.Params infoReport = new NetworkPoorReport.Params();
            mLiveEventReporter.sendEvent(NetworkPoorReport.EVENT_ID, NetworkPoorReport.EVENT_CATEGORY,
                    NetworkPoorReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onNetworkQualityChange(final AlivcLiveNetworkQuality lastQuality,
                                       final AlivcLiveNetworkQuality currentQuality) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onNetworkQualityChange: ["+lastQuality+"]["+currentQuality+"]");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onNetworkQualityChanged(lastQuality, currentQuality);
            }
        });
    }

    @Override
    public void onPreviewStarted() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPreviewStarted");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPreviewStarted(getLivePusherReference());
            }
        });
    }

    @Override
    public void onPushPaused() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPushPaused");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPushPaused(getLivePusherReference());
            }
        });
        if (null != mLiveEventReporter) {
            PushPausedReport.Params infoReport = new PushPausedReport.Params();
            mLiveEventReporter.sendEvent(PushPausedReport.EVENT_ID, PushPausedReport.EVENT_CATEGORY,
                    PushPausedReport.buildArgs(infoReport));
        }
    }

    /**
     * push restarted.
     */
    public void onPushRestart() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPushRestarted");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPushRestarted(getLivePusherReference());
            }
        });
        if (null != mLiveEventReporter) {
            PushRestartedReport.Params infoReport = new PushRestartedReport.Params();
            mLiveEventReporter.sendEvent(PushRestartedReport.EVENT_ID, PushRestartedReport.EVENT_CATEGORY,
                    PushRestartedReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onPushResumed() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPushResumed");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPushResumed(getLivePusherReference());
            }
        });
        if (null != mLiveEventReporter) {
            PushResumedReport.Params infoReport = new PushResumedReport.Params();
            mLiveEventReporter.sendEvent(PushResumedReport.EVENT_ID, PushResumedReport.EVENT_CATEGORY,
                    PushResumedReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onPushStarted() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushStarted");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onPushStarted(getLivePusherReference());
            }
        });
        if (mLiveEventReporter != null){
            PushStartedReport.Builder builder = new PushStartedReport.Builder();
            mLiveEventReporter.reportEvent(PushStartedReport.EVENT_ID, PushStartedReport.EVENT_NAME, PushStartedReport.build(builder));
        }
    }

    @Override
    public void onPushStatistics(final AliRtcEngine.AliRtcStats rtcStats, AliRtcEngine.AliRtcLocalAudioStats audioStats, AliRtcEngine.AliRtcLocalVideoStats videoStats) {
        // A new stats object is built on each callback, so a listener or a getLivePushStatsInfo
        // caller keeps its own snapshot while later callbacks replace the cached one.
        final AlivcLivePushStatsInfo statsInfo = new AlivcLivePushStatsInfo();

        // Get publish type
        statsInfo.publishType = LiveStreamType.AlivcLiveStreamRtc.getPublishType();

        // Get memory information
        statsInfo.memory = DeviceUtils.getMemoryUsage(mContext);

        // Audio statistics
        if (audioStats != null) {
            statsInfo.audioUploadBitrate = audioStats.sentBitrate;
            statsInfo.audioCapturingSampleRate = audioStats.sentSamplerate;
        }

        // Video statistics
        if (videoStats != null) {
            statsInfo.videoCaptureFps = videoStats.captureFps;
            statsInfo.videoEncodeFps = videoStats.encodeFps;
            // Engine bitrates are divided by 1000 with integer division; for example, 1500000
            // becomes 1500.
            statsInfo.videoEncodeBitrate = videoStats.actualEncodeBitrate / 1000;// kbps
            statsInfo.videoUploadBitrate = videoStats.sentBitrate / 1000;// kbps
            statsInfo.videoUploadFps = videoStats.sentFps;// fps
            // Audio upload fps is copied from the video's sent fps, so it stays 0 when no video
            // stats arrive.
            statsInfo.audioUploadFps = statsInfo.videoUploadFps;// fps
        }

        if(rtcStats != null){
            statsInfo.totalSizeOfUploadedPackets = rtcStats.sentBytes;
            // callDuration is multiplied by 1000 as a long, so 12 becomes 12000 and large
            // durations do not overflow int.
            statsInfo.totalTimeOfUploading = rtcStats.callDuration * 1000L;
            statsInfo.currentUploadPacketSize = (int) rtcStats.sentExpectedPkts;
            statsInfo.rtt = (int)rtcStats.lastmileDelay;
            statsInfo.videoLostRate = (int)rtcStats.rcvdLossRate;
            // Both loss rates take the engine's received loss rate, truncated to int.
            statsInfo.audioLostRate = statsInfo.videoLostRate;
            statsInfo.cpu = rtcStats.cpuUsage;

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

        // Encoding size, mode, type ordinal and GOP come from the push config rather than from the
        // engine.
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

        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onPushStatistics(getLivePusherReference(), statsInfo);
            }
        }, CallbackHandler.CallbackMode.SUB);
    }

    @Override
    public void onPushStopped() {
        AlivcLog.i(TAG, "[CBK-PushInfo] onPushStopped");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onPushStopped(getLivePusherReference());
            }
        });
        if (mLiveEventReporter != null){
            PushStoppedReport.Builder builder = new PushStoppedReport.Builder();
            // The report records the push URL held by the proxy at the time of the stop.
            builder.url = getPushUrl();
            mLiveEventReporter.reportEvent(PushStoppedReport.EVENT_ID, PushStoppedReport.EVENT_NAME, PushStoppedReport.build(builder));
        }
    }

    public String onPushURLAuthenticationOverdue() {
        // Returns null, supplying no new URL.
        return null;
    }

    public void onReconnectError() {
        AlivcLog.e(TAG, "[CBK-PushNetwork] onReconnectFail");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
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
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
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
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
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
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onRemoteUserAudioStream(getLivePusherReference(), userID, audio);
            }
        });
    }

    @Override
    public void onRemoteUserEnterRoom(final String userID, final boolean isMainUser) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onRemoteUserEnterRoom:[" + userID + "][" + isMainUser + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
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
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onRemoteUserVideoStream(getLivePusherReference(), userId, video, isOpen);
            }
        });
    }

    @Override
    public void onRtcConnectionStatusFailed(AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
        // The same failure is routed two ways: before the first-frame event has been sent it is a
        // connect failure with a code, and after that it is treated as a lost connection.
        if(!isPushSentFirstFrameEvent){
            // With no reason the code becomes -1, giving the message "rtc connection status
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
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onScreenSharePublishStateChanged(oldState, newState);
            }
        });
    }

    public void onSendDataTimeout() {
        // Send timeouts are only reported; no listener is told.
        if (mLiveEventReporter!= null){
            mLiveEventReporter.reportEvent(SendDataTimeoutReport.EVENT_ID, SendDataTimeoutReport.EVENT_NAME,
                    SendDataTimeoutReport.build(null));
        }
    }

    @Override
    public void onSystemError(final AlivcLivePushError error) {
        AlivcLog.e(TAG, "[CBK-PushError] onSystemError: [" + error + "]");
        pushErrorCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushErrorListener>() {
            @Override
            public void invoke(AlivcLivePushErrorListener observer) {
                observer.onSystemError(getLivePusherReference(), error);
            }
        });
        if (mLiveEventReporter != null){
            SystemErrorReport.Builder builder = new SystemErrorReport.Builder();
            // The error must be non-null whenever a reporter exists, since its code and message
            // are read here.
            builder.code = error.getCode();
            builder.message = error.getMsg();
            mLiveEventReporter.reportEvent(SystemErrorReport.EVENT_ID, SystemErrorReport.EVENT_NAME, SystemErrorReport.build(builder));
        }
    }

    @Override
    public void onUpdateLiveMixTranscodingConfig(final boolean isSetSuccess, final String configJson) {
        AlivcLog.i(TAG, "[CBK-PushInfo] onSetLiveMixTranscodingConfig: [" + isSetSuccess + "][" + configJson + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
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
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener observer) {
                observer.onVideoPublishStateChanged(oldState, newState);
            }
        });
    }

    @Override
    public void pause() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] pause");
        // If the config has a pause image path, the proxy pushes that image in place of the live
        // picture; resume and resumeAsync remove it.
        if (mAlivcLivePushConfig != null && !TextUtils.isEmpty(mAlivcLivePushConfig.getPausePushImage())) {
            rtcEngineProxy.addPushImage(mAlivcLivePushConfig.getPausePushImage());
        }

        if (mLiveEventReporter != null) {
            // Stamps the static pause time that reportResumeEvent later turns into a duration.
            ResumeTimeTracker.lastPauseTime = System.currentTimeMillis();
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
        // The audio effect calls need only an engine, with no audio-only check, and return -1
        // without one.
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
        // pauseBGM and resumeBGM need only an engine; the engine's result is logged and not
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
            // The config is converted to the engine's effect config; effectId is the handle later
            // used for pause, resume, volume, stop and unload.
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
        // dest names the external stream, such as an id returned by addExternalAudioStream. A null
        // frame, a video-only push or a missing engine each return -1.
        if (frame == null) return -1;
        if (!isPushHasAudio()) return -1;

        AliRtcEngine engine = getAliRtcEngineInstance();
        if (engine == null) return -1;

        return engine.pushExternalAudioStreamRawData(dest, RtcTypeConverter.toAudioFrame(frame));
    }

    @Override
    public int pushExternalVideoFrame(AlivcLivePusherRawDataSample frame, AlivcLivePlayVideoStreamType streamType) {
        // The stream type selects the engine video track. A null frame, an audio-only push or a
        // missing engine each return -1.
        if (frame == null) return -1;
        if (!isPushHasVideo()) return -1;

        AliRtcEngine engine = getAliRtcEngineInstance();
        if (engine == null) return -1;

        return engine.pushExternalVideoFrame(RtcTypeConverter.toVideoFrame(frame), RtcTypeConverter.toVideoTrack(streamType));
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] reconnectPushAsync");
        // Restarts with the URL the proxy holds, then reports the reconnect.
        restartPushInternal();
        if (mLiveEventReporter != null) {
            ReconnectPushReport.Builder builder = new ReconnectPushReport.Builder();
            mLiveEventReporter.reportEvent(ReconnectPushReport.EVENT_ID, ReconnectPushReport.EVENT_NAME,
                    ReconnectPushReport.build(builder));
        }
    }


    @Override
    public void refreshPushURLToken(String url) {
        // The URL carries the push token, so it is not written to the log
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] refreshPushURLToken");
        rtcEngineProxy.refreshPushURLToken(url);
    }


    @Override
    public void removeDynamicsAddons(int id) {

    }

    @Override
    public int removeExternalAudioStream(int streamId) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] removeExternalAudioStream: [" + streamId + "]");

        // Returns -1 for video-only pushes or when there is no engine, and the engine's result
        // otherwise.
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        int ret = rtcEngine.removeExternalAudioStream(streamId);

        AlivcLog.i("AlivcRTCLivePusherImpl", "removeExternalAudioStream: [end][" + ret + "]");
        return ret;
    }

    @Override
    public void restartPush() throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] restartPush");

        restartPushInternal();

        // restartPush reports success true and restartPushAsync reports false, both as RTC start
        // events.
        reportStartPushEvent(true, true);
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] restartPushAsync");

        restartPushInternal();

        reportStartPushEvent(true, false);
    }

    @Override
    public void resume() throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resume");

        // Removes the pause image, then reports the resume with a duration measured from pause().
        rtcEngineProxy.removePushImage();
        reportResumeEvent(true);
    }

    @Override
    public int resumeAllAudioEffects() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resumeAllAudioEffects");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.resumeAllAudioEffects();
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "resumeAllAudioEffects: [end][" + ret + "]");
        return ret;
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resumeAsync");

        rtcEngineProxy.removePushImage();
        // Same as resume, except that the resume is reported with success false.
        reportResumeEvent(false);
    }

    @Override
    public int resumeAudioEffect(int soundId) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resumeAudioEffect: [" + soundId + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.resumeAudioEffect(soundId);
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "resumeAudioEffect: [end][" + ret + "]");
        return ret;
    }

    @Override
    public void resumeBGM() throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resumeBGM");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        int ret = rtcEngine.resumeAudioAccompany();

        AlivcLog.i("AlivcRTCLivePusherImpl", "resumeBGM: [end][" + ret + "]");
    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resumeScreenCapture");
    }


    @Override
    public int sendDataChannelMessage(String message) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] sendDataChannelMessage: [" + message + "]");

        // Empty messages return -1; the text goes out as UTF-8 bytes with the custom data message
        // type.
        if (TextUtils.isEmpty(message)) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, message is empty");
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        AliRtcEngine.AliRtcDataChannelMsg msg = new AliRtcEngine.AliRtcDataChannelMsg();
        msg.type = AliRtcEngine.AliRtcDataMsgType.AliEngineDataMsgCustom;
        msg.data = message.getBytes(StandardCharsets.UTF_8);

        return rtcEngine.sendDataChannelMsg(msg);
    }

    @Override
    public void sendMessage(String message, int repeatCount, int delayMs, boolean immediateData) {
        if (TextUtils.isEmpty(message)) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, info is empty");
            return;
        }

        // Empty and oversize messages are rejected before the engine is looked up, so nothing is
        // sent and no error code reaches the caller.
        // The limit counts UTF-16 chars, not bytes. After UTF-8 encoding, a 4000-char message of
        // CJK text can grow to about 12000 bytes.
        if (message.length() > MAX_SEI_STR_LENGTH) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, info is oversize, max length is 4000");
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        byte[] msg = message.getBytes(StandardCharsets.UTF_8);
        // The bytes go out as a media extension message, with the repeat count, delay and
        // immediate flag passed through.
        rtcEngine.sendMediaExtensionMsg(msg, repeatCount, delayMs, immediateData);
    }

    @Override
    public void sendMessage(String message, int repeatCount, int delayMs, boolean immediateData, int priority) {
        if (TextUtils.isEmpty(message)) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, info is empty");
            return;
        }

        // Same checks as the other overload; the priority is passed on with the message.
        if (message.length() > MAX_SEI_STR_LENGTH) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, info is oversize, max length is 4000");
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        byte[] msg = message.getBytes(StandardCharsets.UTF_8);
        rtcEngine.sendMediaExtensionMsgEx(msg, repeatCount, delayMs, immediateData, priority);
    }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAllAudioEffectsPlayoutVolume: [" + volume + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.setAllAudioEffectsPlayoutVolume(volume);
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "setAllAudioEffectsPlayoutVolume: [end][" + ret + "]");
        return ret;
    }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAllAudioEffectsPublishVolume: [" + volume + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.setAllAudioEffectsPublishVolume(volume);
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "setAllAudioEffectsPublishVolume: [end][" + ret + "]");
        return ret;
    }


    @Override
    public void setAudioDenoise(boolean enable) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioDenoise: [" + enable + "]");

        // The denoise result is discarded here; startIntelligentDenoise is the variant that
        // returns it.
        setAudioDenoiseInternal(enable);
    }

    @Override
    public int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectBeautifyMode: [" + mode + "]");

        // The audio effect setters below return -1 for video-only pushes or when there is no
        // engine, and otherwise the engine's result after type conversion.
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setAudioEffectBeautifyMode(RtcTypeConverter.toRtcBeautifyMode(mode));
    }

    @Override
    public int setAudioEffectEqualizationParam(AlivcLiveAudioEffectEqualizationBandFrequency bandFrequency, float bandGain) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectEqualizationParam: [" + bandFrequency + "][" + bandGain + "]");

        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setAudioEffectEqualizationParam(RtcTypeConverter.toRtcBandFrequency(bandFrequency), bandGain);
    }

    @Override
    public int setAudioEffectPitchValue(double pitchValue) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectPitchValue: [" + pitchValue + "]");

        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setAudioEffectPitchValue(pitchValue);
    }

    @Override
    public int setAudioEffectPlayoutVolume(int soundId, int volume) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectPlayoutVolume: [" + soundId + "][" + volume + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.setAudioEffectPlayoutVolume(soundId, volume);
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "setAudioEffectPlayoutVolume: [end][" + ret + "]");
        return ret;
    }

    @Override
    public int setAudioEffectPublishVolume(int soundId, int volume) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectPublishVolume: [" + soundId + "][" + volume + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        int ret = -1;
        if (rtcEngine != null) {
            ret = rtcEngine.setAudioEffectPublishVolume(soundId, volume);
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "setAudioEffectPublishVolume: [end][" + ret + "]");
        return ret;
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode mode) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectReverbMode: [" + mode + "]");

        if (!isPushHasAudio()) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "Sound effect can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setAudioEffectReverbMode(RtcTypeConverter.toRtcReverbMode(mode));
    }

    @Override
    public int setAudioEffectReverbParamType(AlivcLiveAudioEffectReverbParamType paramType, float value) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectReverbParamType: [" + paramType + "][" + value + "]");

        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setAudioEffectReverbParamType(RtcTypeConverter.toRtcReverbParamType(paramType), value);
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectVoiceChangeMode: [" + mode + "]");

        if (!isPushHasAudio()) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "Sound effect can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setAudioEffectVoiceChangerMode(RtcTypeConverter.toRtcVoiceChangerMode(mode));
    }


    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode quality) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioProfile: [" + quality + "]");

        //默认是AUDIO_SCENE_DEFAULT_MODE
        AlivcAudioSceneModeEnum audioSceneMode = AlivcAudioSceneModeEnum.AUDIO_SCENE_DEFAULT_MODE;
        // The scene mode comes from the config, or the default mode when there is no config.
        if (this.mAlivcLivePushConfig != null) {
            audioSceneMode = this.mAlivcLivePushConfig.getAudioSceneMode();
        }

        return rtcEngineProxy.setAudioProfile(quality,audioSceneMode);
    }

    @Override
    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAutoFocus: [" + autoFocus + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        rtcEngine.setCameraAutoFocusFaceModeEnabled(autoFocus);
    }

    @Override
    public void setBGMEarsBack(boolean enable) throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setBGMEarsBack: [" + enable + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        // The ear-back result is logged, and the event is reported with the enable flag whatever
        // the engine returned.
        int ret = rtcEngine.enableEarBack(enable);
        AlivcLog.i("AlivcRTCLivePusherImpl", "setBGMEarsBack: [end][" + ret + "]");

        if(mLiveEventReporter != null) {
            BgmEarsBackEvent.EventInfo eventInfo = new BgmEarsBackEvent.EventInfo();
            eventInfo.enable = enable;

            String reportInfo = BgmEarsBackEvent.toReportInfo(eventInfo);
            mLiveEventReporter.reportEvent(BgmEarsBackEvent.EVENT_TYPE, BgmEarsBackEvent.EVENT_ID,reportInfo);
        }
    }

    @Override
    public void setBGMLoop(boolean loop) throws IllegalStateException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setBGMLoop: [" + loop + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        //暂时只能重开一遍伴音
        if (mAudioAccompanyConfig != null && !TextUtils.isEmpty(mCurrentBGMPathUrl)) {
            // The accompaniment restarts where it is now, for example at 42000 ms into the file,
            // so playback continues. loop sets loopCycles to -1; otherwise it is 1.
            mAudioAccompanyConfig.startPosMs = rtcEngine.getAudioAccompanyCurrentPosition();
            mAudioAccompanyConfig.loopCycles = loop ? -1 : 1;
            int ret = rtcEngine.startAudioAccompany(mCurrentBGMPathUrl, mAudioAccompanyConfig);
            AlivcLog.i("AlivcRTCLivePusherImpl", "setBGMLoop: [end][" + ret + "]");
        }

        // The loop event is reported even when no BGM was playing.
        if(mLiveEventReporter != null) {
            BgmLoopEvent.EventInfo eventInfo = new BgmLoopEvent.EventInfo();
            eventInfo.loop = loop;

            String reportInfo = BgmLoopEvent.toReportInfo(eventInfo);
            mLiveEventReporter.reportEvent(BgmLoopEvent.EVENT_TYPE, BgmLoopEvent.EVENT_ID,reportInfo);
        }
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setBGMVolume: [" + volume + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        //注意音量可能带有溢出，这里做了限制
        int volumeNew = volume;
        // Clamped to 0..100, so 120 becomes 100 and -5 becomes 0; the same value sets both the
        // local and the published accompaniment volume.
        volumeNew = Math.max(0, volumeNew);
        volumeNew = Math.min(100, volumeNew);
        rtcEngine.setAudioAccompanyVolume(volumeNew);
        rtcEngine.setAudioAccompanyPublishVolume(volumeNew);
        AlivcLog.i("AlivcRTCLivePusherImpl", "setBGMVolume: [end][" + volumeNew + "]");
    }


    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCaptureVolume: [" + volume + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        //注意音量可能带有溢出，这里做了限制
        int volumeNew = volume;
        volumeNew = Math.max(0, volumeNew);
        volumeNew = Math.min(100, volumeNew);
        //0~100，映射到RTC的0~400
        volumeNew *= 4;
        // Worked values: 30 becomes 120, 150 is clamped to 100 and becomes 400, and -10 becomes 0.
        rtcEngine.setRecordingVolume(volumeNew);
        AlivcLog.i("AlivcRTCLivePusherImpl", "setCaptureVolume: [end][" + volumeNew + "]");
    }

    @Override
    public int setChannelProfile(AlivcLiveChannelProfile profile) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setChannelProfile: [" + profile + "]");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        return rtcEngine.setChannelProfile(RtcTypeConverter.toRtcChannelProfile(profile));
    }

  @Override public void setCustomAudioFilter(
    AlivcLivePushCustomAudioFilter alivcLivePushCustomAudioFilter) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCustomAudioFilter: " + alivcLivePushCustomAudioFilter);
  }

  @Override public void setCustomDetect(AlivcLivePushCustomDetect detect) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCustomDetect: " + detect);
    // The listener is stored first; a non-null detector then registers the texture observer, and
    // null unregisters it.
    customDetectCallbackHandler.setListener(detect);
    registerVideoTextureCallback(null != detect);
  }

  @Override public void setCustomFilter(AlivcLivePushCustomFilter filter) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCustomFilter: " + filter);
    // Same pattern for the filter, whose create and destroy callbacks follow the texture context.
    customFilterCallbackHandler.setListener(filter);
    registerVideoTextureCallback(null != filter);
  }

  @Override public void setExposure(int index) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setExposure: [" + index + "]");
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return;
    }
    rtcEngine.SetExposure(index);
  }

  @Override public int setExternalAudioStreamPlayoutVolume(int index, int volume) {
    AlivcLog.i("AlivcRTCLivePusherImpl",
      "[API-Pusher] setExternalAudioStreamPlayoutVolume: [" + index + "][" + volume + "]");
    // index is the external stream id. Both external stream volume setters return -1 for
    // video-only pushes or when there is no engine.
    if (!isPushHasAudio()) {
      return -1;
    }
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return -1;
    }
    int ret = rtcEngine.setExternalAudioStreamPlayoutVolume(index, volume);
    AlivcLog.i("AlivcRTCLivePusherImpl", "setExternalAudioStreamPlayoutVolume: [end][" + ret + "]");
    return ret;
  }

  @Override public int setExternalAudioStreamPublishVolume(int index, int volume) {
    AlivcLog.i("AlivcRTCLivePusherImpl",
      "[API-Pusher] setExternalAudioStreamPublishVolume: [" + index + "][" + volume + "]");
    if (!isPushHasAudio()) {
      return -1;
    }
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return -1;
    }
    int ret = rtcEngine.setExternalAudioStreamPublishVolume(index, volume);
    AlivcLog.i("AlivcRTCLivePusherImpl", "setExternalAudioStreamPublishVolume: [end][" + ret + "]");
    return ret;
  }

  @Override public void setExternalVideoSource(boolean useExternalVideoSource, boolean busyOrWait,
    AlivcLivePlayVideoStreamType sourceType, AlivcPreviewDisplayMode renderMode) {

    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setExternalVideoSource: ["
      + useExternalVideoSource
      + "]["
      + busyOrWait
      + "]["
      + sourceType
      + "]["
      + renderMode
      + "]");

    if (!isPushHasVideo()) {
      return;
    }

    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return;
    }

    // The stream type is mapped to an engine track and the display mode to a render mode before
    // the engine call.
    AliRtcEngine.AliRtcVideoTrack videoTrack = RtcTypeConverter.toVideoTrack(sourceType);
    AliRtcEngine.AliRtcRenderMode mode = RtcTypeConverter.toRenderMode(renderMode);

    AlivcLog.i("AlivcRTCLivePusherImpl", "setExternalVideoSource: [end]["
      + videoTrack
      + "]["
      + mode
      + "]");

    rtcEngine.setExternalVideoSource(useExternalVideoSource, busyOrWait, videoTrack, mode);
  }

  @Override public void setFlash(boolean enable) throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setFlash: [" + enable + "]");
    if (!isPushHasVideo()) {
      return;
    }
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return;
    }
    int ret = rtcEngine.setCameraFlash(enable);
    AlivcLog.i("AlivcRTCLivePusherImpl", "setFlash: [end][" + ret + "]");
    // The flash event is reported with the requested state.
    if (mLiveEventReporter != null) {
      LiveEventLogs.LiveEventParams eventParams = new LiveEventLogs.LiveEventParams();
      eventParams.enabled = enable;
      mLiveEventReporter.report(LiveEventLogs.EVENT_SET_FLASH, LiveEventLogs.CATEGORY_SET_FLASH,
        LiveEventLogs.toReportArgs(eventParams));
    }
  }

  @Override public int setLiveMixTranscodingConfig(final AlivcLiveTranscodingConfig config) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLiveMixTranscodingConfig: [" + config + "]");
    return rtcEngineProxy.setLiveMixTranscodingConfig(config);
  }

  @Override
  public void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener audioFrameListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushAudioFrameListener: " + audioFrameListener);
    // The listener is added on the shared singleton, not to a handler of this object.
    RtcPushEngine.getInstance().addAudioFrameListener(audioFrameListener);
  }

  @Override public void setLivePushBGMListener(AlivcLivePushBGMListener bgmListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushBGMListener: " + bgmListener);
    pushBGMCallbackHandler.setListener(bgmListener);
  }

  @Override public void setLivePushErrorListener(AlivcLivePushErrorListener errorListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushErrorListener: " + errorListener);
    pushErrorCallbackHandler.setListener(errorListener);
  }

  @Override public void setLivePushInfoListener(AlivcLivePushInfoListener infoListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushInfoListener: " + infoListener);
    pushInfoCallbackHandler.setListener(infoListener);
  }

  @Override
  public void setLivePushNetworkListener(AlivcLivePushNetworkListener networkListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushNetworkListener: " + networkListener);
    pushNetworkCallbackHandler.setListener(networkListener);
  }

  @Override public void setLivePushRenderContextListener(RenderContextListener listener) {
  }

  @Override public synchronized void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
    // Any previous reference is cleared first, so passing null leaves none.
    clearLivePusherReference();
    if (alivcLivePusher != null) {
      mWeakAlivcLivePusher = new WeakReference<>(alivcLivePusher);
    }
  }

  @Override public void setMinVideoBitrate(int minVideoBitrate)
    throws IllegalArgumentException, IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setMinVideoBitrate: [" + minVideoBitrate + "]");
    // Rules in order: within 100..5000, not above the current target, and quality mode QM_CUSTOM
    // when a config exists; any failure only logs. Because the minimum is checked against the
    // target, raising both means setting the target first, and lowering both means setting the
    // minimum first. For example, with a target of 800, a minimum of 1000 is rejected.
    if (minVideoBitrate < MIN_VIDEO_BITRATE_THRESHOLD_KBPS || minVideoBitrate > MAX_VIDEO_BITRATE_THRESHOLD_KBPS) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, proper range=[100, 5000]");
      return;
    }
    if (minVideoBitrate > mCurrentTargetBitrate) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, minVideoBitrate=" + minVideoBitrate
        + ", currentTargetBitrate=" + mCurrentTargetBitrate);
      return;
    }
    if (mAlivcLivePushConfig != null) {
      AlivcQualityModeEnum qualityMode = mAlivcLivePushConfig.getQualityMode();
      if (qualityMode != AlivcQualityModeEnum.QM_CUSTOM) {
        AlivcLog.e("AlivcRTCLivePusherImpl", "invalid quality mode [" + qualityMode
          + "], current quality mode not support to change bitrate!");
        return;
      }
    }
    // The proxy is told before the config and mCurrentMinBitrate are updated; without a config
    // only the proxy changes.
    rtcEngineProxy.setMinVideoBitrate(minVideoBitrate);
    AlivcLog.i("AlivcRTCLivePusherImpl", "setMinVideoBitrate: [end][" + mCurrentMinBitrate + "->" + minVideoBitrate + "]");
    if (mAlivcLivePushConfig != null) {
      mAlivcLivePushConfig.setMinVideoBitrate(minVideoBitrate);
      mCurrentMinBitrate = minVideoBitrate;
    }
  }

  @Override public int setMixedWithMic(boolean enable) {
    // Not supported in this mode; returns -1.
    return -1;
  }

  @Override public void setMute(boolean muted) throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setMute: [" + muted + "]");
    // The single-argument overload uses the DEFAULT mute mode.
    innerSetMute(muted, AlivcLiveMuteLocalAudioMode.DEFAULT);
  }

  @Override public void setMute(boolean mute, AlivcLiveMuteLocalAudioMode alivcLiveMuteMode) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setMute: [" + mute + "][" + alivcLiveMuteMode + "]");
    innerSetMute(mute, alivcLiveMuteMode);
  }

  @Override public int setParameter(String param) {
    // Returns -1 when there is no engine; the raw parameter string is logged in full.
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    int ret = -1;
    if (null != rtcEngine) {
      ret = rtcEngine.setParameter(param);
    }
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setParameter: [" + param + "][" + ret + "]");
    return ret;
  }

  @Override public void setPreviewMirror(boolean mirror) throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setPreviewMirror: [" + mirror + "]");
    if (!isPushHasVideo()) {
      return;
    }
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return;
    }
    // Needs the canvas made by an active preview; without one the method logs and returns.
    if (mVideoCanvas == null) {
      AlivcLog.e("AlivcRTCLivePusherImpl",
        "setPreviewMirror video canvas null! please check whether preview is work or not");
      return;
    }
    // The mirror mode combines the camera facing with the requested flag, the canvas is reapplied,
    // and the config follows after the engine call.
    mVideoCanvas.mirrorMode = RtcTypeConverter.toRenderMirrorMode(mIsCameraFront, mirror);
    int ret = rtcEngine.setLocalViewConfig(
      mVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    mAlivcLivePushConfig.setPreviewMirror(mirror);
    AlivcLog.i("AlivcRTCLivePusherImpl", "setPreviewMirror: [end][" + ret + "][" + mirror + "]");
  }

  @Override public void setPreviewMode(AlivcPreviewDisplayMode previewDisplayMode)
    throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setPreviewMode: [" + previewDisplayMode + "]");
    if (!isPushHasVideo()) {
      return;
    }
    // Requesting the current mode is a no-op, and this check runs before the engine lookup.
    if (mAlivcLivePushConfig.getPreviewDisplayMode() == previewDisplayMode) {
      return;
    }
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return;
    }
    if (mVideoCanvas == null) {
      AlivcLog.e("AlivcRTCLivePusherImpl",
        "setPreviewMode video canvas null! please check whether preview is work or not");
      return;
    }
    mVideoCanvas.renderMode = RtcTypeConverter.toRenderMode(previewDisplayMode);
    int ret = rtcEngine.setLocalViewConfig(
      mVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    mAlivcLivePushConfig.setPreviewDisplayMode(previewDisplayMode);
    AlivcLog.i("AlivcRTCLivePusherImpl", "setPreviewMode: [end][" + ret + "][" + previewDisplayMode + "]");
  }

  @Override public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setPreviewOrientation: [" + orientation + "]");
  }

  @Override public void setPushMirror(boolean mirror) throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setPushMirror: [" + mirror + "]");

    if (!isPushHasVideo()) {
      return;
    }

    // Goes only to the proxy; the push-mirror flag in mAlivcLivePushConfig is not changed here.
    this.rtcEngineProxy.setPushMirror(mirror);
  }

  @Override public void setQualityMode(AlivcQualityModeEnum modeEnum)
    throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setQualityMode: [" + modeEnum + "]");
  }

  @Override public void setScreenOrientation(int orientationEnum) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setScreenOrientation: [" + orientationEnum + "]");
  }

  @Override public void setTargetVideoBitrate(int targetVideoBitrate)
    throws IllegalArgumentException, IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setTargetVideoBitrate: [" + targetVideoBitrate + "]");
    // Must be within 100..5000 and not below the current minimum; for example, with a minimum of
    // 300, a target of 200 is rejected. Unlike setMinVideoBitrate, there is no quality-mode check
    // here.
    if (targetVideoBitrate < MIN_VIDEO_BITRATE_THRESHOLD_KBPS || targetVideoBitrate > MAX_VIDEO_BITRATE_THRESHOLD_KBPS) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, proper range: [100, 5000]");
      return;
    }
    if (targetVideoBitrate < mCurrentMinBitrate) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, targetVideoBitrate=" + targetVideoBitrate
        + ", currentMinBitrate=" + mCurrentMinBitrate);
      return;
    }
    rtcEngineProxy.setTargetVideoBitrate(targetVideoBitrate);
    AlivcLog.i("AlivcRTCLivePusherImpl",
      "setTargetVideoBitrate: [end][" + mCurrentTargetBitrate + "->" + targetVideoBitrate + "]");

    if (mAlivcLivePushConfig != null) {
      mAlivcLivePushConfig.setTargetVideoBitrate(targetVideoBitrate);
      // The current copy is read back from the config after the set.
      mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
    }
  }

  @Override public void setVideoConfig(AlivcLivePushVideoConfig videoConfig) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setVideoConfig: [" + videoConfig + "]");
    if (videoConfig == null) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid video config!");
      return;
    }
    // The proxy is updated first, then the config and both current bitrate copies are refreshed
    // from it.
    rtcEngineProxy.updateVideoConfig(videoConfig);
    if (mAlivcLivePushConfig != null) {
      mAlivcLivePushConfig.setVideoConfig(videoConfig);
      mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
      mCurrentMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
    }
  }

  @Override
  public int setVideoMirrorMode(AlivcLiveVideoMirrorMode mirrorMode) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setVideoMirrorMode: [" + mirrorMode + "]");
    return setVideoMirrorModeInternal(mirrorMode);
  }

  @Override public void setWatermarkVisible(boolean visible) {
  }

  @Override public void setZoom(int zoomDistance) throws IllegalArgumentException, IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setZoom: [" + zoomDistance + "]");
    AliRtcEngine rtcEngine = getAliRtcEngineInstance();
    if (rtcEngine == null) {
      return;
    }
    // Capped at the engine's max zoom, so a request of 10 with a max of 4 sets 4; there is no
    // lower bound.
    rtcEngine.setCameraZoom(Math.min(zoomDistance, getMaxZoom()));
  }

  @Override public void snapshot(int width, int height, AlivcSnapshotListener snapshotListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl",
      "[API-Pusher] snapshot: ["
        + width
        + "]["
        + height
        + "]["
        + snapshotListener
        + "]");
    if (!isPushHasVideo()) {
      return;
    }
    // Always captures the camera stream, at its own size (the engine takes none), through the
    // shared engine.
    RtcPushEngine.getInstance().takeSnapshot("", AlivcLivePlayVideoStreamType.STREAM_CAMERA,
      snapshotListener);
  }

    @Override
    public int startAudioCapture(boolean needAudioEffect) {
        ApiLog.logFlagBracketed("[API-Pusher] startAudioCapture: [", needAudioEffect, "]", TAG);

        // Returns -1 for video-only pushes or when there is no engine, and the engine's result
        // otherwise.
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        int retCode = rtcEngine.startAudioCapture(needAudioEffect);

        ApiLog.logIntBracketed("startAudioCapture: [end][", retCode, "]", TAG);

        return retCode;
    }

    /**
     * 开始播放背景音乐
     */
    @Override
    public int startBGMAsync(String url) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startBGMAsync: [" + url + "]");

        // A null config makes innerStartBGM fall back to its defaults.
        return innerStartBGM(url, null);
    }

    /**
     * 开始播放背景音乐
     */
    @Override
    public int startBGMAsync(String url, AlivcLiveBGMConfig bgmConfig) {
        AlivcLog.i(TAG, "[API-Pusher] startBGMAsync: [" + url + "][" + bgmConfig + "]");

        return innerStartBGM(url, bgmConfig);
    }

    /**
     * 开启摄像头预览，仅在推流包含视频时生效
     */
    @Override
    public int startCamera(SurfaceView surfaceView) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startCamera: [" + surfaceView +"]");

        if (!isPushHasVideo()) {
            // Audio-only pushes return 0 as success; the surface view is only logged, since the
            // engine previews through its own canvas.
            return 0;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        rtcEngine.startPreview();

        return 0;
    }

    /**
     * 图片/水印混图，当前模式下只记录日志
     */
    @Override
    public int startCameraMix(float startX, float startY, float width, float height) {
        AlivcLog.i(TAG, "[API-Pusher] startCameraMix: [" + startX + ", " + startY + "][" + width + "x" + height + "]");
        return 0;
    }

    /**
     * 开启推流时AI降噪算法
     */
    @Override
    public int startIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] startIntelligentDenoise");

        // Returns the engine's start result, or -1 for video-only pushes or when there is no
        // engine.
        return setAudioDenoiseInternal(true);
    }

    @Override
    public int startLastMileDetect(AlivcLiveNetworkQualityProbeConfig networkQualityProbeConfig) {
        AlivcLog.i(TAG, "[API-Pusher] startLastMileDetect: [" + networkQualityProbeConfig + "]");
        // Guards in order: not already probing, non-null config, not pushing, engine exists; each
        // failure returns -1.
        if (mIsNetworkLastMileDetecting) {
            AlivcLog.w(TAG, "startLastMileDetect: [end] already started last mile detect!");
            return -1;
        }
        if (networkQualityProbeConfig == null) {
            AlivcLog.e(TAG, "startLastMileDetect: [end] invalid networkQualityProbeConfig!");
            return -1;
        }

        if (isPushing()) {
            AlivcLog.e(TAG, "startLastMileDetect: [end] Network quality detection needs to be called before streaming, and it cannot be called after streaming.");
            return -1;
        }
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }
        AliRtcEngine.AlirtcNetworkQualityProbeConfig rtcNetworkQualityProbeConfig = new AliRtcEngine.AlirtcNetworkQualityProbeConfig();
        rtcNetworkQualityProbeConfig.probeUplink = networkQualityProbeConfig.probeUpLink;
        rtcNetworkQualityProbeConfig.probeDownlink = networkQualityProbeConfig.probeDownLink;
        rtcNetworkQualityProbeConfig.expectedUplinkBitrateKbps = networkQualityProbeConfig.upLinkBandWidth;
        rtcNetworkQualityProbeConfig.expectedDownlinkBitrateKbps = networkQualityProbeConfig.downLinkBandWidth;
        // Set before the engine call and cleared only by stopLastMileDetect, which also ends the
        // block on startPush.
        mIsNetworkLastMileDetecting = true;
        return rtcEngine.startNetworkQualityProbeTest(rtcNetworkQualityProbeConfig);
    }

    @Override
    public int startLocalDualAudioStream() {
        AlivcLog.i(TAG, "[API-Pusher] startLocalDualAudioStream");
        // Asks the engine to publish a second local audio stream; the result is reported through
        // onDualAudioFramePushState.
        return changeLocalDualAudioStreamState(true);
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig localRecordConfig) {
        AlivcLog.i(TAG, "[API-Pusher] startLocalRecord: [" + localRecordConfig + "]");
        // Delegates to the shared singleton.
        return RtcPushEngine.getInstance().startLocalRecord(localRecordConfig);
    }

    @Override
    public void startPreview(Context context, FrameLayout frameLayout, boolean frontCamera) throws IllegalArgumentException, IllegalStateException {
        ApiLog.logFlag("[API-Pusher] startPreview: ", frontCamera, TAG);

        if (!isPushHasVideo()) {
            return;
        }

        // The view swap is posted to the main thread while the engine preview starts right away,
        // so the canvas can be attached after the preview has started.
        updatePreviewView(context, frameLayout, frontCamera);
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        rtcEngine.startPreview();

        if (mLiveEventReporter != null) {
            PreviewStartEvent.PreviewStartParams params = new PreviewStartEvent.PreviewStartParams();
            params.enabled = true;
            mLiveEventReporter.report(PreviewStartEvent.EVENT_ID , PreviewStartEvent.EVENT_TYPE,
                    PreviewStartEvent.buildParams(params));
        }
    }

    @Override
    public void startPreview(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        // Always throws, because interactive mode previews only through a FrameLayout.
        throw new IllegalStateException("Interface not implemented in interactive mode, you should use the interface which takes FrameLayout! SurfaceView is created internally by the SDK, and then attached to the FrameLayout!");
    }

    @Override
    public void startPreviewAsync(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        throw new IllegalStateException("Interface not implemented in interactive mode, you should use the interface which takes FrameLayout! SurfaceView is created internally by the SDK, and then attached to the FrameLayout!");
    }

    @Override
    public void startPush(String url) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPush: " + url);

        // startPush and startPushAsync share their checks and differ only in the success flag
        // passed to the report. The report runs after startPushInternal returns, including after
        // its early returns, but not after a thrown exception.
        startPushInternal(url);
        reportStartPushEvent(false, true);
    }

    @Override
    public void startPushAsync(String url) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPushAsync: " + url);

        startPushInternal(url);
        reportStartPushEvent(false, false);
    }

    /**
     * 开启桌面分享录制
     */
    @Override
    public int startScreenShare() {
        AlivcLog.i(TAG, "[API-Pusher] startScreenShare");
        if (!isPushHasVideo()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        // Starting screen share also switches the screen track to an external video source in auto
        // render mode; stopScreenShare undoes both steps.
        rtcEngine.startScreenShare();
        rtcEngine.setExternalVideoSource(true, false,
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen,
                AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);

        return 0;
    }

    /**
     * 停止播放所有音效文件
     */
    @Override
    public int stopAllAudioEffects() {
        AlivcLog.i(TAG, "[API-Pusher] stopAllAudioEffects");

        int retCode = -1;
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            retCode = rtcEngine.stopAllAudioEffects();
        }

        ApiLog.logIntBracketed("stopAllAudioEffects: [end][", retCode, "]", TAG);

        return retCode;
    }

    /**
     * 停止采集
     */
    @Override
    public int stopAudioCapture() {
        AlivcLog.i(TAG, "[API-Pusher] stopAudioCapture: ");
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        int ret = rtcEngine.stopAudioCapture();

        ApiLog.logIntBracketed("stopAudioCapture: [end][", ret, "]", TAG);

        return ret;
    }

    /**
     * 停止播放指定音效文件
     */
    @Override
    public int stopAudioEffect(int effectId) {
        ApiLog.logIntBracketed("[API-Pusher] stopAudioEffect: [", effectId, "]", TAG);

        int retCode = -1;
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            retCode = rtcEngine.stopAudioEffect(effectId);
        }

        ApiLog.logIntBracketed("stopAudioEffect: [end][", retCode, "]", TAG);

        return retCode;
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopBGMAsync");

        // The path is cleared before any check, so setBGMLoop stops restarting the music even when
        // the engine call below is skipped.
        mCurrentBGMPathUrl = null;

        if (!isPushHasAudio()) {
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        int ret = rtcEngine.stopAudioAccompany();

        ApiLog.logIntBracketed("stopBGMAsync: [end][", ret, "]", TAG);

        if (mLiveEventReporter != null) {
            // The stop is reported through the start-params type with enabled set to false.
            AudioAccompanyEvent.BgmStartParams params = new AudioAccompanyEvent.BgmStartParams();
            params.enabled = false;
            // 事件上报
            mLiveEventReporter.report(AudioAccompanyEvent.EVENT_TYPE, AudioAccompanyEvent.EVENT_NAME,
                    AudioAccompanyEvent.buildParams(params));
        }
    }

    @Override
    public void stopCamera() {
        // Only logs in this mode.
        AlivcLog.i(TAG, "[API-Pusher] stopCamera");
    }

    /**
     * 停止图片/水印混图，当前模式下只记录日志
     */
    @Override
    public void stopCameraMix() {
        AlivcLog.i(TAG, "[API-Pusher] stopCameraMix");
    }

    /**
     * 关闭推流时AI降噪算法
     */
    @Override
    public int stopIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] stopIntelligentDenoise");

        // Returns 0 for video-only pushes as well as for success.
        return setAudioDenoiseInternal(false);
    }

    @Override
    public int stopLastMileDetect() {
        AlivcLog.i(TAG, "[API-Pusher] stopLastMileDetect");
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }
        // Cleared only when an engine exists; without one the flag stays set and startPush keeps
        // refusing.
        this.mIsNetworkLastMileDetecting = false;
        return rtcEngine.stopNetworkQualityProbeTest();
    }

    @Override
    public int stopLocalDualAudioStream() {
        AlivcLog.i(TAG, "[API-Pusher] stopLocalDualAudioStream");
        return changeLocalDualAudioStreamState(false);
    }

    @Override
    public void stopLocalRecord() {
        AlivcLog.i(TAG, "[API-Pusher] stopLocalRecord");
        // Delegates to the singleton's stopRecord.
        RtcPushEngine.getInstance().stopRecord();
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPreview");
        if (!isPushHasVideo()) {
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        // The engine preview stops here while view cleanup is posted to the main thread; the
        // listener call and the report follow without waiting for that cleanup.
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }

        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cleanPreviewView();
            }
        });

        AlivcLog.i(TAG, "[CBK-PushInfo] onPreviewStopped");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPreviewStopped(getLivePusherReference());
            }
        });

        if (mLiveEventReporter != null) {
            PreviewStopEvent.PreviewStopParams params = new PreviewStopEvent.PreviewStopParams();
            mLiveEventReporter.report(PreviewStopEvent.EVENT_ID, PreviewStopEvent.EVENT_TYPE,
                    PreviewStopEvent.buildParams(params));
        }
    }

    @Override
    public void stopPush() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPush");
        // Clearing the first-frame flags lets the next push fire onFirstFramePushed again.
        rtcEngineProxy.stopPush();
        isPushSentFirstFrameEvent = false;
        isPushSentAudioPacket = false;
        isPushSentVideoPacket = false;

        if (mLiveEventReporter != null) {
            PushStopEvent.PushStopParams params = new PushStopEvent.PushStopParams();
            mLiveEventReporter.report(PushStopEvent.EVENT_ID, PushStopEvent.EVENT_TYPE,
                    PushStopEvent.buildParams(params));
        }
    }

    @Override
    public int stopScreenShare() {
        AlivcLog.i(TAG, "[API-Pusher] stopScreenShare");
        if (!isPushHasVideo()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        rtcEngine.stopScreenShare();
        rtcEngine.setExternalVideoSource(false, false,
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen,
                AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
        return 0;
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] switchCamera");

        if (!isPushHasVideo()) {
            return;
        }

        // External main streams have no camera to switch, and the config is needed to record the
        // new camera type.
        if (isExternStreamPush()) {
            return;
        }

        if (mAlivcLivePushConfig == null) {
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        int ret = rtcEngine.switchCamera();

        AlivcLivePushCameraTypeEnum cameraType;
        // The assignment flips mIsCameraFront and tests the new value: going from front to back
        // gives false and CAMERA_TYPE_BACK, and going from back to front gives CAMERA_TYPE_FRONT.
        // The flip happens whatever the engine returned.
        if (mIsCameraFront = !mIsCameraFront) {
            cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
        } else {
            cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
        }
        mAlivcLivePushConfig.setCameraType(cameraType);
        boolean isPreviewMirror = mAlivcLivePushConfig.isPreviewMirror();

        AlivcLog.i(TAG, "switchCamera: [end][" + ret + "][" + cameraType + "]");
        // Reapplies the stored preview mirror flag, so the render mirror mode is recomputed for
        // the new facing.
        setPreviewMirror(isPreviewMirror);

        // 事件上报
        if (mLiveEventReporter != null) {
            // 事件参数
            CameraSwitchEvent.CameraSwitchParams params = new CameraSwitchEvent.CameraSwitchParams();
            // The report compares the config's stored camera id with the front camera's id.
            params.frontCamera = (mAlivcLivePushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId());
            mLiveEventReporter.report(CameraSwitchEvent.EVENT_ID, CameraSwitchEvent.EVENT_TYPE,
                    CameraSwitchEvent.buildParams(params));
        }
    }


    /**
     * 销毁音效文件
     */
    @Override
    public int unloadAudioEffect(int effectId) {
        ApiLog.logIntBracketed("[API-Pusher] unloadAudioEffect: [", effectId, "]", TAG);

        int retCode = -1;
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            retCode = rtcEngine.unloadAudioEffect(effectId);
        }

        ApiLog.logIntBracketed("unloadAudioEffect: [end][", retCode, "]", TAG);

        return retCode;
    }

    @Override
    public void updatePreview(Context context, FrameLayout frameLayout, boolean mirror) {
        ApiLog.logFlagBracketed("[API-Pusher] updatePreview: [", mirror, "]", TAG);

        if (!isPushHasVideo()) {
            return;
        }
        // Only the preview view is swapped; the engine preview is not restarted.
        updatePreviewView(context, frameLayout, mirror);
    }
}
