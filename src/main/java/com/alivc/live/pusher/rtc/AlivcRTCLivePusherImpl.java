package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.LicenseReport;
import com.alivc.live.biz.logreport.MuteOffReport;
import com.alivc.live.biz.logreport.MuteOnReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.manager.AlivcLiveCrashManager;
import com.alivc.live.biz.manager.ConfigManager;
import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.utils.AlivcLog;

/**
 * Interactive-mode pusher backed by AliRtcEngine. Native code calls into it.
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

    public static final String TAG = "AlivcRTCLivePusherImpl";
    /**
     * Video bitrate bounds in kbps, from 100 to 5000.
     */
    private static final int MIN_VIDEO_BITRATE_THRESHOLD_KBPS = 100;
    private static final int MAX_VIDEO_BITRATE_THRESHOLD_KBPS = 5000;

    /**
     * The maximum length of an SEI string is 4000 characters.
     */
    private static final int MAX_SEI_STR_LENGTH = 4000;

    /**
     * A fair lock, so waiting API calls acquire it in arrival order.
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);
    private volatile boolean isInitialized = false;

    private Context mContext = null;

    private FrameLayout mPreviewContainer = null;
    private AliRtcEngine.AliRtcVideoCanvas mVideoCanvas = null;

    /**
     * Shared engine proxy singleton. Its lifetime is not tied to this instance.
     */
    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    /**
     * Held weakly so this implementation does not keep the public pusher alive.
     */
    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;

    /**
     * crash monitor
     */
    private AlivcLiveCrashManager mCrashManager = null;

    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushCustomDetect> customDetectCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushCustomFilter> customFilterCallbackHandler = new CallbackHandler<>();

    private boolean mIsVideoTextureCallbackRegistered = false;
    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");
    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    private boolean mIsCameraFront = false;

    private AliRtcEngine.AliRtcAudioAccompanyConfig mAudioAccompanyConfig = null;
    private String mCurrentBGMPathUrl = null;
    private int mCurrentTargetBitrate = 0;
    private int mCurrentMinBitrate = 0;

    private boolean isPushSentFirstFrameEvent = false;
    private boolean isPushSentAudioPacket = false;
    private boolean isPushSentVideoPacket = false;

    /**
     * -1 means no external audio stream is in use.
     */
    private volatile int mExternalAudioStreamId = -1;

    private volatile boolean mIsNetworkLastMileDetecting = false;
    private AlivcLivePushStatsInfo mCurrentPushStatsInfo = null;

    private LiveEventReporter mLiveEventReporter = null;

    private AlivcRTCWatermarkManager mWatermarkManager = null;

    /**
     * Forwards log level and log directory changes from ConfigManager to the engine. A null
     * config, a null level or an empty path is ignored.
     */
    private final ConfigManager.ConfigUpdateObserver sOnConfigurationUpdateObserver = new ConfigManager.ConfigUpdateObserver() {

        @Override
        public void onConfigLoaded(ConfigManager.ConfigUpdate config) {

        }

        @Override
        public void onLogLevelChanged(ConfigManager.ConfigUpdate config) {
            if (config != null && config.logLevel != null) {
                AliRtcEngine.setLogLevel(RtcTypeConverter.toSdkLogLevel(config.logLevel));
            }
        }

        @Override
        public void onLogDirChanged(ConfigManager.ConfigUpdate config) {
            if (config != null && !TextUtils.isEmpty(config.logDirPath)) {
                AliRtcEngine.setLogDirPath(config.logDirPath);
            }
        }
    };

    /**
     * Bridges engine texture events to the custom detect and custom filter listeners and applies
     * the watermark to each frame.
     */
    private final AliRtcEngine.AliRtcTextureObserver mAliRtcTextureObserver = new AliRtcEngine.AliRtcTextureObserver() {
        @Override
        public void onTextureCreate(long engine) {
            AlivcLog.i(TAG, "onTextureCreate");
            AlivcLog.i(TAG, "[CBK-CustomDetect] customDetectCreate");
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
            // Listeners are cleared only after they have received customDetectDestroy. Once the
            // texture is destroyed they must register again to get a new create call.
            customDetectCallbackHandler.clear();
            AlivcLog.i(TAG, "[CBK-CustomFilter] customFilterDestroy");
            customFilterCallbackHandler.dispatch(new CallbackHandler.Callback<AlivcLivePushCustomFilter>() {
                @Override
                public void invoke(final AlivcLivePushCustomFilter listener) {
                    listener.customFilterDestroy();
                }
            });
            customFilterCallbackHandler.clear();

            if (mWatermarkManager != null) {
                mWatermarkManager.release();
                mWatermarkManager = null;
            }
        }

        @Override
        public int onTextureUpdate(final int textureId, final int width, final int height, final AliRtcEngine.AliRtcVideoSample videoSample) {
            int resultTextureId = textureId;
            // Only real 2D textures are filtered. Ids 0 and -1 and non-Texture2D samples are
            // returned unchanged, skipping both the custom filter and the watermark. The incoming
            // textureId is also handed to dispatchWithResult as the default result.
            if (resultTextureId != 0 && resultTextureId != -1 && videoSample != null
                    && videoSample.format == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatTexture2D) {
                resultTextureId = customFilterCallbackHandler.dispatchWithResult(
                        new CallbackHandler.ResultDispatchTask<AlivcLivePushCustomFilter, Integer>() {
                            @Override
                            public Integer execute(AlivcLivePushCustomFilter listener) {
                                return listener.customFilterProcess(textureId, width, height, 0);
                            }
                        }, textureId);

                // 先执行自定义滤镜，再叠加水印
                if (mWatermarkManager == null) {
                    // The watermark manager is created lazily on the texture callback thread and
                    // released in onTextureDestroy. Its lifetime therefore follows the texture
                    // context, and a new one is made after the textures are recreated.
                    mWatermarkManager = new AlivcRTCWatermarkManager();
                }
                if (mWatermarkManager != null) {
                    resultTextureId = mWatermarkManager.process(resultTextureId, width, height);
                }
            }
            return resultTextureId;
        }
    };

    /**
     * Each hook defers to the base observer's behaviour.
     */
    private final AliRtcEngine.AliRtcVideoObserver mAliRtcVideoObserver = new AliRtcEngine.AliRtcVideoObserver() {
        @Override
        public AliRtcEngine.AliRtcVideoFormat onGetVideoFormatPreference() {
            return super.onGetVideoFormatPreference();
        }

        @Override
        public boolean onLocalVideoSample(AliRtcEngine.AliRtcVideoSourceType aliRtcVideoTrack, AliRtcEngine.AliRtcVideoSample aliRtcVideoSample) {
            return super.onLocalVideoSample(aliRtcVideoTrack, aliRtcVideoSample);
        }

        @Override
        public boolean onRemoteVideoSample(String s, AliRtcEngine.AliRtcVideoSourceType aliRtcVideoTrack, AliRtcEngine.AliRtcVideoSample aliRtcVideoSample) {
            return super.onRemoteVideoSample(s, aliRtcVideoTrack, aliRtcVideoSample);
        }

        @Override
        public boolean onPreEncodeVideoSample(AliRtcEngine.AliRtcVideoSourceType aliRtcVideoTrack, AliRtcEngine.AliRtcVideoSample aliRtcVideoSample) {
            return super.onPreEncodeVideoSample(aliRtcVideoTrack, aliRtcVideoSample);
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
     * Returns -1 when the push has no audio or there is no engine. Otherwise it returns the
     * engine's result.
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
     * onFirstFramePushed fires at most once per push. It needs both an audio and a video packet,
     * except in audio-only or video-only mode, where the single matching packet is enough.
     * doDestroy resets the flag.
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
     * The local preview fields are cleared even when there is no engine. Passing a null view to
     * the engine then detaches the camera track's local view.
     */
    private void cleanPreviewView() {
        AlivcLog.i(TAG, "[UI] cleanPreviewView: [" + mPreviewContainer + "][" + mVideoCanvas + "]");
        RtcTypeConverter.clearPreview(mPreviewContainer, mVideoCanvas);
        mPreviewContainer = null;
        mVideoCanvas = null;

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        aliRtcEngine.setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }

    private synchronized void clearLivePusherReference() {
        if (mWeakAlivcLivePusher != null) {
            mWeakAlivcLivePusher.clear();
            mWeakAlivcLivePusher = null;
        }
    }

    /**
     * The bitmap is added only if a watermark manager exists. onTextureUpdate creates one on the
     * first 2D texture frame it processes.
     */
    private void doAddWaterMark(Bitmap bitmap, float x, float y, float baseOnScreenWidthPercent) {
        registerVideoTextureCallback(true);
        if (mWatermarkManager != null) {
            mWatermarkManager.addWatermark(bitmap, x, y, baseOnScreenWidthPercent);
        }
    }

    /**
     * Teardown order: the texture callback is unregistered first, then last-mile detection, BGM,
     * push and preview are stopped, all before the engine is destroyed. The rest of the method
     * resets every field to its initial value.
     */
    private void doDestroy() throws IllegalStateException {
        registerVideoTextureCallback(false);
        stopLastMileDetect();
        stopBGMAsync();
        stopPush();
        stopPreview();
        // With RTS enabled for interactive mode, the engine is released through
        // destroyIfNeeded(true) instead of being destroyed outright.
        if (mAlivcLivePushConfig != null && mAlivcLivePushConfig.isEnableRTSForInteractiveMode()) {
            rtcEngineProxy.destroyIfNeeded(true);
        } else {
            rtcEngineProxy.destroy();
        }

        // Detaching this pusher from the shared engine proxy stops later engine events from
        // reaching a destroyed instance.
        rtcEngineProxy.addPushListener((RtcLivePusher) null);

        mContext = null;

        mPreviewContainer = null;
        mVideoCanvas = null;

        mAlivcLivePushConfig = null;

        if (mCrashManager != null) {
            mCrashManager.stop();
            mCrashManager = null;
        }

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

        // Passing null replaces the interactive-mode observer that doInit registered.
        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveInteractiveMode, null);

        AlivcLog.i(TAG, "destroy: [over] ^_^");
    }

    /**
     * If the license is not registered, this throws IllegalStateException after the config
     * observer and event reporter are already set up. A license that is registered but not
     * verified is only logged. The push listener is attached before engine setup so events raised
     * during setup reach this instance.
     */
    private void doInit(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        mContext = context;
        mAlivcLivePushConfig = config;

        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveInteractiveMode, sOnConfigurationUpdateObserver);

        mLiveEventReporter = new LiveEventReporter(mContext, LiveEventReporter.ReportScene.SCENE_PUSH);
        mLiveEventReporter.init(this, mAlivcLivePushConfig);
        if (!LicenseManager.isRegistered()) {
            AlivcLog.e(TAG, "License not registered! Get HELP from https://docs.example/live/developer-reference/integrate-a-push-sdk-license");
            throw new IllegalStateException("License not registered! Get HELP from https://docs.example/live/developer-reference/integrate-a-push-sdk-license");
        }

        audioStreamFrameCounter.reset();
        videoStreamFrameCounter.reset();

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

        // The crash monitor is created only once, and only when the monitor level is anything
        // other than NONE.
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

        setDefaultValues();
        registerCallbackHandlers();
        rtcEngineProxy.addPushListener(this);
        rtcEngineProxy.setupEngineWithConfig(context, config);

        AlivcLog.i(TAG, "initWithConfig: " + config);
        AlivcLog.i(TAG, AlivcLivePushInstance.getSdkBuildInfo());
        AlivcLog.i(TAG, AlivcLivePushInstance.getSdkContextInfo());
    }

    /**
     * Returns null and logs an error until the engine has been set up, so every caller must check
     * the result.
     */
    private AliRtcEngine getAliRtcEngineInstance() {
        final AliRtcEngine aliRtcEngine = rtcEngineProxy.getRtcEngineInstance();
        if (aliRtcEngine == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
        }

        return aliRtcEngine;
    }

    /**
     * Synchronized together with clearLivePusherReference so that a read never sees the reference
     * halfway through being cleared. Returns null once the pusher has been collected or cleared.
     */
    private synchronized AlivcLivePusher getLivePusherReference() {
        AlivcLivePusher livePusher = null;
        if (mWeakAlivcLivePusher != null) {
            livePusher = mWeakAlivcLivePusher.get();
        }

        return livePusher;
    }

    /**
     * Does nothing when the push has no audio or the engine is not set up. Otherwise a mute on or
     * mute off event is reported whatever value muteLocalMic returns.
     */
    private void innerSetMute(boolean mute, AlivcLiveMuteLocalAudioMode muteMode) {
        if (!isPushHasAudio()) {
            return;
        }

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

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

}
