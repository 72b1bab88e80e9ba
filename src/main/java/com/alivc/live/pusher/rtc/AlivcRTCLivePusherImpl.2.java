package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AudioAccompanyEvent;
import com.alivc.live.biz.logreport.PushStartEvent;
import com.alivc.live.biz.logreport.ResolutionChangeReport;
import com.alivc.live.biz.logreport.ResumeEventReport;
import com.alivc.live.biz.logreport.ResumeTimeTracker;
import com.alivc.live.biz.logreport.RtcStartPushReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.BitmapLoader;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.ThreadUtil;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcLiveBGMConfig;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushExternalAudioStreamConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcPreviewRotationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;

import org.webrtc.utils.AlivcLog;

/**
 * 推流相关API实现类
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

    /**
     * 预览的view
     */
    private FrameLayout mPreviewContainer = null;

    /**
     * 预览的canvas
     */
    private AliRtcEngine.AliRtcVideoCanvas mVideoCanvas = null;

    /**
     * 代理
     */
    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();

    /**
     * 推流配置
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    /**
     * 推流信息回调，仅主线程触发
     */
    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();

    /**
     * 推流错误回调，仅主线程触发
     */
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();

    /**
     * 推流网络相关回调，仅主线程触发
     */
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();

    /**
     * 仅主线程触发
     */
    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();

    /**
     * 是否注册了纹理回调
     */
    private boolean mIsVideoTextureCallbackRegistered = false;

    /**
     * 当前是否是前置摄像头，true 为前置，false为后置
     */
    private boolean mIsCameraFront = false;

    /**
     * 伴奏配置
     */
    private AliRtcEngine.AliRtcAudioAccompanyConfig mAudioAccompanyConfig = null;

    /**
     * 当前背景音乐路径
     */
    private String mCurrentBGMPathUrl = null;

    /**
     * 当前的目标码率
     */
    private int mCurrentTargetBitrate = 0;

    /**
     * 当前的最小码率
     */
    private int mCurrentMinBitrate = 0;

    /**
     * 是否正在做网络质量探测，网络探测需要在推流前完成
     */
    private volatile boolean mIsNetworkLastMileDetecting = false;

    /**
     * 事件上报
     */
    private LiveEventReporter mLiveEventReporter = null;

    @Override
    public int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig config) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] addExternalAudioStream: [" + config + "]");
        // A null config, a video-only push or a missing engine each return -1 before the engine is
        // called.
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
        return 0;
    }

    @Override
    public void changeResolution(AlivcResolutionEnum newResolution) {
        if (null == newResolution) {
            //无效分辨率
            AlivcLog.e("AlivcRTCLivePusherImpl", "Resolution can not be null!");
            return;
        }

        // With no config the old value is null, so any non-null resolution counts as a change.
        AlivcResolutionEnum oldResolution = mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getResolution() : null;
        //分辨率一样，直接返回
        if (oldResolution == newResolution) {
            return;
        }
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] changeResolution: [" + oldResolution + "->" + newResolution + "]");

        if (mLiveEventReporter != null) {
            ResolutionChangeReport.ResolutionChangeParams resolutionChangeParams = new ResolutionChangeReport.ResolutionChangeParams();
            // The report keeps the enum's toString with its first 11 characters dropped, the same
            // form as the start-push report.
            resolutionChangeParams.fromResolution = mAlivcLivePushConfig != null ? mAlivcLivePushConfig.getResolution().toString().substring(11) : "";
            resolutionChangeParams.toResolution = newResolution.toString().substring(11);
            mLiveEventReporter.report(ResolutionChangeReport.EVENT_TYPE, ResolutionChangeReport.EVENT_NAME, ResolutionChangeReport.buildParams(resolutionChangeParams));
        }
        if (mAlivcLivePushConfig != null) {
            mAlivcLivePushConfig.setResolution(newResolution);
            // Bitrates are recomputed for interactive mode, replacing any custom initial, target
            // or minimum values in the config.
            mAlivcLivePushConfig.setInitialVideoBitrate(AlivcResolutionEnum.getInitBitrate(newResolution, AlivcLiveMode.AlivcLiveInteractiveMode));
            mAlivcLivePushConfig.setTargetVideoBitrate(AlivcResolutionEnum.getTargetBitrate(newResolution, AlivcLiveMode.AlivcLiveInteractiveMode));
            mAlivcLivePushConfig.setMinVideoBitrate(AlivcResolutionEnum.getMinBitrate(newResolution, AlivcLiveMode.AlivcLiveInteractiveMode));

            //更新当前的目标码率和最小码率
            mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
            mCurrentMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
        }

        // Without a config the proxy still gets the resolution, but the target and minimum keep
        // their previous values, 0 if never set.
        rtcEngineProxy.changeVideoResolution(newResolution);
        rtcEngineProxy.setTargetVideoBitrate(mCurrentTargetBitrate);
        rtcEngineProxy.setMinVideoBitrate(mCurrentMinBitrate);
    }

    @Override
    public void addWaterMark(Bitmap waterMarkBitmap, float x, float y, float ratio) {
        // Audio-only pushes, or no config, ignore the watermark silently.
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
        Bitmap waterMarkBitmap = BitmapLoader.loadBitmap(waterMarkPath);
        doAddWaterMark(waterMarkBitmap, x, y, ratio);
    }

    private int innerStartBGM(String bgmPathUrl, final AlivcLiveBGMConfig bgmConfig) {
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine aliRtcEngineInstance = getAliRtcEngineInstance();
        if (aliRtcEngineInstance == null) {
            return -1;
        }

        AlivcLiveBGMConfig finalConfig = bgmConfig;
        // With no config, playback is local and remote, mixed with the mic, played once from the
        // start, at the engine's current volumes.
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
        // Both fields now name the same object, so the assignments below through either name
        // configure the instance passed to startAudioAccompany.
        mAudioAccompanyConfig = audioAccompanyConfig;

        audioAccompanyConfig.onlyLocalPlay = finalConfig.onlyLocalPlay;
        mAudioAccompanyConfig.replaceMic = finalConfig.replaceMic;
        mAudioAccompanyConfig.loopCycles = finalConfig.loopCycles;
        mAudioAccompanyConfig.startPosMs = finalConfig.startPosMs;
        mAudioAccompanyConfig.publishVolume = finalConfig.publishVolume;
        mAudioAccompanyConfig.playoutVolume = finalConfig.playoutVolume;
        // The path is recorded before the start call and is kept whatever result the engine
        // returns.
        mCurrentBGMPathUrl = bgmPathUrl;

        // The engine's result is returned unchanged; -1 above means the push has no audio or there
        // is no engine.
        int result = aliRtcEngineInstance.startAudioAccompany(bgmPathUrl, audioAccompanyConfig);
        AlivcLog.i("AlivcRTCLivePusherImpl", "startBGMAsync: [end][" + result + "]");

        if (mLiveEventReporter != null) {
            AudioAccompanyEvent.BgmStartParams bgmStartParams = new AudioAccompanyEvent.BgmStartParams();
            bgmStartParams.isSuccess = true;
            bgmStartParams.bgmConfig = bgmConfig;
            mLiveEventReporter.report(AudioAccompanyEvent.EVENT_TYPE, AudioAccompanyEvent.EVENT_NAME, AudioAccompanyEvent.buildParams(bgmStartParams));
        }
        return result;
    }

    private boolean isExternStreamPush() {
        boolean isExternStreamPush = false;
        if (mAlivcLivePushConfig != null) {
            isExternStreamPush = mAlivcLivePushConfig.isExternMainStream();
        }

        return isExternStreamPush;
    }

    /**
     * False when there is no config, so audio operations then fail with -1.
     */
    private boolean isPushHasAudio() {
        boolean hasAudio = false;
        if (mAlivcLivePushConfig != null) {
            hasAudio = !mAlivcLivePushConfig.isVideoOnly();
        }
        return hasAudio;
    }

    /**
     * False when there is no config, so video operations then do nothing.
     */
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
        // Each handler delivers its listener callbacks on the main thread.
        pushInfoCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
        pushErrorCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
        pushNetworkCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
        pushBGMCallbackHandler.register(CallbackHandler.CallbackMode.MAIN);
    }

    /**
     * 注册或反注册纹理数据回调
     */
    private void registerVideoTextureCallback(boolean register) {
        // Same state as requested: this keeps the observer from being registered or unregistered
        // twice.
        if (mIsVideoTextureCallbackRegistered == register) {
            //状态没变化
            return;
        }
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        // With no engine the flag stays as it was, so a later call with the same value tries
        // again.
        if (rtcEngine == null) {
            return;
        }
        AlivcLog.i("AlivcRTCLivePusherImpl", "registerVideoTextureCallback: [" + mIsVideoTextureCallbackRegistered + "->" + register + "]");
        // The flag changes before the engine call, and no result is checked.
        mIsVideoTextureCallbackRegistered = register;
        if (register) {
            //注册Texture回调
            rtcEngine.registerLocalVideoTextureObserver(mAliRtcTextureObserver);
        } else {
            //反注册
            rtcEngine.unRegisterLocalVideoTextureObserver();
        }
    }

    private void reportResumeEvent(boolean success) {
        if (mLiveEventReporter != null) {
            ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();
            resumeEventParams.success = success;
            //耗时
            resumeEventParams.durationMs = ResumeTimeTracker.startTimeMs == 0 ? 0 : System.currentTimeMillis() - ResumeTimeTracker.startTimeMs;
            mLiveEventReporter.report(ResumeEventReport.EVENT_TYPE, ResumeEventReport.EVENT_NAME, ResumeEventReport.buildParams(resumeEventParams));
            //清零一次
            ResumeTimeTracker.startTimeMs = 0;
        }
    }

    private void reportStartPushEvent(boolean isFromRtc, boolean success) {
        if (mLiveEventReporter != null && mAlivcLivePushConfig != null) {
            PushStartEvent.StartPushParams startPushParams = new PushStartEvent.StartPushParams();
            startPushParams.success = success;
            startPushParams.resolution = mAlivcLivePushConfig.getResolution().toString().substring(11);
            // Any channel count other than 1 is reported as dual.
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
            // Retry count times interval, truncated to whole seconds by integer division: 5
            // retries of 1000 give 5; 3 retries of 1500 give 4500, reported as 4.
            int connectTimeout = mAlivcLivePushConfig.getConnectRetryCount() * mAlivcLivePushConfig.getConnectRetryInterval();
            startPushParams.connectTimeoutSeconds = connectTimeout / 1000;
            if (isFromRtc) {
                mLiveEventReporter.report(RtcStartPushReport.EVENT_TYPE, RtcStartPushReport.EVENT_NAME, RtcStartPushReport.buildParams(startPushParams));
            } else {
                mLiveEventReporter.report(PushStartEvent.EVENT_TYPE, PushStartEvent.EVENT_NAME, PushStartEvent.buildParams(startPushParams));
            }
        }
    }

    private void restartPushInternal() {
        // Stop must come first so the engine starts again from an idle state with the current push
        // URL.
        rtcEngineProxy.stopPush();
        rtcEngineProxy.startPush(getPushUrl());
    }

    private int setAudioDenoiseInternal(boolean isOn) {
        // A config in video-only mode, or no config at all, rejects this call.
        if (!isPushHasAudio()) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "Audio denoise can not be used on the video only mode!");
            return -1;
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return -1;
        }

        int ret = 0;
        // Only starting returns an engine code; turning denoise off always returns 0 once the
        // checks pass.
        if (isOn) {
            ret = aliRtcEngine.startIntelligentDenoise();
        } else {
            aliRtcEngine.stopIntelligentDenoise();
        }

        AlivcLog.i("AlivcRTCLivePusherImpl", "setAudioDenoiseInternal: [end][" + ret + "][" + isOn + "]");

        return ret;
    }

    private void setDefaultValues() {
        if (mAlivcLivePushConfig == null) {
            return;
        }

        // Camera type 1 is treated as front; every other value as back.
        mIsCameraFront = mAlivcLivePushConfig.getCameraType() == 1;
        mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
        // These copies are what changeResolution passes to the proxy.
        mCurrentMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
    }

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
        // The mirror flags are saved to the config before the engine call, so they hold even if
        // that call fails. A null mode clears both.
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

    private void startPushInternal(String pushUrl) throws IllegalArgumentException {
        // While network detection runs, the push is refused with a log and no exception. This
        // check comes first, so a bad URL is not reported in that state.
        if (mIsNetworkLastMileDetecting) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "Network quality detection needs to be called before streaming, and it cannot be called after streaming.");
            return;
        }
        if (TextUtils.isEmpty(pushUrl)) {
            throw new IllegalArgumentException("push url is null or empty!");
        }
        // Only URLs with the RTC stream prefix are accepted here.
        if (!pushUrl.startsWith(LiveStreamType.AlivcLiveStreamRtc.getPrefix())) {
            //解析url的前缀和类型不匹配
            throw new IllegalArgumentException("push url with error prefix! Use prefix as: " + LiveStreamType.AlivcLiveStreamRtc.getPrefix());
        }

        AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        // With no engine the push is skipped without an error.
        if (aliRtcEngine == null) {
            return;
        }
        rtcEngineProxy.startPush(pushUrl);
    }

    private void unregisterCallbackHandlers() {
        // Mirror of registerCallbackHandlers; after this, no listener callbacks are delivered.
        pushInfoCallbackHandler.unregister();
        pushErrorCallbackHandler.unregister();
        pushNetworkCallbackHandler.unregister();
        pushBGMCallbackHandler.unregister();
    }

    private void updatePreviewView(final Context context, final FrameLayout frameLayout, final boolean isLocalView) {
        /**
         * 保证在主线程中更新UI
         */
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlivcLog.i("AlivcRTCLivePusherImpl", "[UI] updatePreviewView: [" + isLocalView + "]");
                // Engine and config are read when the runnable runs on the main thread, not when
                // this method is called.
                AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
                if (aliRtcEngine == null) {
                    return;
                }
                if (mAlivcLivePushConfig == null) {
                    AlivcLog.e("AlivcRTCLivePusherImpl", "[UI] push config is null");
                    return;
                }

                // The old canvas is removed before the null check, so passing a null layout only
                // clears the current preview.
                cleanPreviewView();
                if (frameLayout == null) {
                    return;
                }

                //在更新预览View之前，检查一次DisplayView 和 RenderMode
                AliRtcEngine.AliRtcRenderMode displayMode = RtcTypeConverter.toRenderMode(mAlivcLivePushConfig.getPreviewDisplayMode());
                boolean isPreviewMirror = mAlivcLivePushConfig.isPreviewMirror();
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

                // Container and canvas fields change only once a usable view exists, so a failed
                // creation leaves them as cleanPreviewView left them.
                if (videoCanvas == null || videoCanvas.view == null) {
                    AlivcLog.e("AlivcRTCLivePusherImpl", "[UI] invalid video canvas, [" + videoCanvas + "]");
                    return;
                }
                mPreviewContainer = frameLayout;
                mVideoCanvas = videoCanvas;
                // -1 is MATCH_PARENT in both directions, so the render view fills the container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                //将新的渲染视图添加到布局中
                frameLayout.addView(videoCanvas.view, params);
                AlivcLog.i("AlivcRTCLivePusherImpl", "[UI][ADD][PUB]: [" + frameLayout + "][" + videoCanvas.view + "]");
                //// 配置本地Canvas
                aliRtcEngine.setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        });
    }

}
