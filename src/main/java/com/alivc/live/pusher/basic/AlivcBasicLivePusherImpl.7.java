package com.alivc.live.pusher.basic;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioEffectBeautifyMode;
import com.alivc.live.annotations.AlivcLiveAudioEffectEqualizationBandFrequency;
import com.alivc.live.annotations.AlivcLiveAudioEffectReverbParamType;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveChannelProfile;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.EarsBackEventLogs;
import com.alivc.live.biz.logreport.BgmLoopEventLogs;
import com.alivc.live.biz.logreport.LiveEventLogs;
import com.alivc.live.biz.logreport.ResumeTimeTracker;
import com.alivc.live.biz.logreport.ResumeEventReport;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushAudioFrameListener;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;
import java.util.Map;
import org.webrtc.utils.AlivcLog;

/**
 * 最简版本的推流器
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {

    private static final String TAG = "AlivcLivePusherBasicImpl";

    /**
     * native
     */

    private static BasicLivePusherJNI mNativeAlivcLivePusher;

    /**
     * 推流状态
     */

    @SuppressWarnings("FieldCanBeLocal")
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;

    /**
     * BGM状态
     */

    @SuppressWarnings("FieldCanBeLocal")
    private BgmPlayState mPlayStats = BgmPlayState.IDLE;

    /**
     * 监听器
     */

    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<RenderContextListener> pusherRenderContextCallbackHandler = new CallbackHandler<>();

    /**
     * 配置
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    /**
     * 背景音量
     */
    private int mBGMVolume = 50;
    /**
     * 麦克风音量
     */
    private int mCaptureVolume = 50;

    /**
     * 对外事件上报
     */
    private LiveEventReporter mLiveEventReporter = null;

    /**
     * Resumes background music. This is only valid from PAUSED; any other state is logged and
     * ignored, and nothing is thrown despite the declared IllegalStateException.
     */
    @Override
    public void resumeBGM() throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] resumeBGM");

        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (BgmPlayState.PAUSED != mPlayStats) {
            AlivcLog.e(TAG, "status error current state is " + BgmPlayState.values()[mPlayStats.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.resumeBGM();

    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] resumeScreenCapture");

        String trace = "%s";

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, String.format(trace, "Illegal State, you should init first"));
            return;
        }

        // Screen capture can only be resumed from PAUSED. Other states are logged and left
        // unchanged.
        if (AlivcLivePushStats.PAUSED != mPushStatus) {

            AlivcLog.e(TAG, String.format(trace, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]));
            return;

        }

        // 恢复当前采集
        mNativeAlivcLivePusher.resumeScreenCapture();

        // 上报恢复事件
        ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();

        // 获取性能数据
        Map<String, String> info = this.getPerformanceMap();

        // Without a performance map no resume event is reported, but the pause timestamp is still
        // cleared afterwards. The status is then set to PUSHED or PREVIEWED, depending on whether
        // native is still pushing.
        if (null != info) {

            resumeEventParams.hasUploadStats = true;
            resumeEventParams.hasPublishStats = true;
            resumeEventParams.uploadedSize = MapUtils.getLong(info, "mTotalSizeOfUploadedPackets");
            resumeEventParams.publishDuration = MapUtils.getLong(info, "mTotalTimeOfPublishing");
            // Pause length is measured from the timestamp kept in ResumeTimeTracker. For example,
            // a pause recorded 4000 ms before now gives 4000.
            resumeEventParams.pauseDuration = System.currentTimeMillis() - ResumeTimeTracker.pauseTimestamp;

            // 上报
            if (null != mLiveEventReporter) {
                mLiveEventReporter.report(
                        ResumeEventReport.eventId,
                        ResumeEventReport.eventName,
                        ResumeEventReport.buildParams(resumeEventParams)
                );
            }

        }

        // 清空
        ResumeTimeTracker.pauseTimestamp = 0L;

        // 更新状态
        mPushStatus = mNativeAlivcLivePusher.isPushing() ? AlivcLivePushStats.PUSHED : AlivcLivePushStats.PREVIEWED;
    }

    /**
     * This basic pusher does not support this API, so it is logged and returns -1. The other
     * methods that only call logUnsupportedAPICall follow the same rule.
     */
    @Override
    public int sendDataChannelMessage(String msg) {
        this.logUnsupportedAPICall("sendDataChannelMessage");
        return -1;
    }

    @Override
    public void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability) {

        AlivcLog.i(TAG, "[API-Pusher] sendMessage: " + "[" + msg + "][" + repeatCount + "][" + repeatDelay + "ms][" + reliability + "]");

        // Any exception from the internal send is printed and swallowed, so the caller never sees
        // a send failure. This overload always passes false as the last argument.
        try {

            this.sendMessageInternal(msg, repeatCount, repeatDelay, reliability, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability, int sendFlag) {
        this.logUnsupportedAPICall("sendMessage");
    }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) {
        this.logUnsupportedAPICall("setAllAudioEffectsPlayoutVolume");
        return -1;
    }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) {
        this.logUnsupportedAPICall("setAllAudioEffectsPublishVolume");
        return -1;
    }

    @Override
    public void setAudioDenoise(boolean enable) {

        AlivcLog.i(TAG, "[API-Pusher] setAudioDenoise: " + enable);

        String trace = "%s";

        // The config is required as well as the native handle, because the video-only check below
        // reads it.
        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, String.format(trace, "Illegal State, you should init first"));
            return;
        }

        // Denoise needs an audio track, so it is refused when the config is video-only.
        if (mAlivcLivePushConfig.isVideoOnly()) {

            AlivcLog.e(TAG, String.format(trace, "Audio denoise can not be used on the video only mode!"));
            return;
        }

        mNativeAlivcLivePusher.setAudioDenoise(enable);
    }

    @Override
    public int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        this.logUnsupportedAPICall("setAudioEffectBeautifyMode");
        return -1;
    }

    @Override
    public int setAudioEffectEqualizationParam(AlivcLiveAudioEffectEqualizationBandFrequency frequency, float gain) {
        this.logUnsupportedAPICall("setAudioEffectEqualizationParam");
        return -1;
    }

    @Override
    public int setAudioEffectPitchValue(double gear) {
        this.logUnsupportedAPICall("setAudioEffectPitchValue");
        return -1;
    }

    @Override
    public int setAudioEffectPlayoutVolume(int id, int volume) {
        this.logUnsupportedAPICall("setAudioEffectPlayoutVolume");
        return -1;
    }

    @Override
    public int setAudioEffectPublishVolume(int id, int volume) {
        this.logUnsupportedAPICall("setAudioEffectPublishVolume");
        return -1;
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode mode) {

        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectReverbMode: " + mode);

        String trace = "%s";

        // Returns -1 before init or in video-only mode; otherwise the native result is returned
        // unchanged.
        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, String.format(trace, "Illegal State, you should init first"));
            return -1;
        }

        if (mAlivcLivePushConfig.isVideoOnly()) {

            AlivcLog.e(TAG, String.format(trace, "Sound effect can not be used on the video only mode!"));
            return -1;

        } else {
            return mNativeAlivcLivePusher.setNativeAudioEffectReverbMode(mode.getValue());
        }
    }

    @Override
    public int setAudioEffectReverbParamType(AlivcLiveAudioEffectReverbParamType paramType, float paramValue) {
        this.logUnsupportedAPICall("setAudioEffectReverbParamType");
        return -1;
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {

        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectVoiceChangeMode: " + mode);

        String trace = "%s";

        // Same guards and return rules as the reverb mode setter.
        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, String.format(trace, "Illegal State, you should init first"));
            return -1;

        } else if (mAlivcLivePushConfig.isVideoOnly()) {

            AlivcLog.e(TAG, String.format(trace, "Sound effect can not be used on the video only mode!"));
            return -1;

        } else {

            return mNativeAlivcLivePusher.setNativeAudioEffectVoiceMode(mode.getValue());
        }
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profileQualityMode) {
        this.logUnsupportedAPICall("setAudioProfile");
        return -1;
    }

    @Override
    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setAutoFocus: " + autoFocus);

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Camera controls (focus, exposure, flash) are only applied while previewing or pushing.
        // In IDLE, PAUSED or other states the call is logged and dropped.
        if (!((AlivcLivePushStats.PREVIEWED == mPushStatus) || (AlivcLivePushStats.PUSHED == mPushStatus))) {

            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        // Only the auto-focus flag is meaningful here; both focus coordinates are passed as zero.
        mNativeAlivcLivePusher.setCameraFocus(autoFocus, 0.0F, 0.0F);
    }

    @Override
    public void setBGMEarsBack(boolean enable) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setBGMEarsBack: " + enable);

        // Before init the native call is skipped, but the ears-back event below is still reported.
        if (null != mNativeAlivcLivePusher) {
            mNativeAlivcLivePusher.setEarsBack(enable);
        }

        // 事件上报
        EarsBackEventLogs.EarsBackEventParams earsBackEventParams = new EarsBackEventLogs.EarsBackEventParams();
        earsBackEventParams.enabled = enable;

        if (null != mLiveEventReporter) {
            mLiveEventReporter.report(
                    EarsBackEventLogs.eventId,
                    EarsBackEventLogs.eventName,
                    EarsBackEventLogs.buildParams(earsBackEventParams)
            );
        }

    }

    @Override
    public void setBGMLoop(boolean bgmLoop) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setBGMLoop: " + bgmLoop);

        // As with ears-back, the loop event is reported even when there is no native pusher.
        if (null != mNativeAlivcLivePusher) {
            mNativeAlivcLivePusher.setBGMLoop(bgmLoop);
        }

        // 事件上报
        BgmLoopEventLogs.BgmLoopEventParams bgmLoopEventParams = new BgmLoopEventLogs.BgmLoopEventParams();
        bgmLoopEventParams.loop = bgmLoop;

        if (null != mLiveEventReporter) {
            mLiveEventReporter.report(
                    BgmLoopEventLogs.eventId,
                    BgmLoopEventLogs.eventName,
                    BgmLoopEventLogs.buildParams(bgmLoopEventParams)
            );
        }
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {

        AlivcLog.i(TAG, "[API-Pusher] setBGMVolume: " + volume);

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Values 1 to 9 are raised to 10 so that the division by 10 below does not turn a small
        // nonzero volume into silence. For example, 5 becomes 10 and is sent as 1, while 0 stays
        // 0.
        if (volume > 0 && volume < 10) {
            volume = 10;
        }

        // The stored value is the adjusted one, so it holds 10 after a request of 5.
        mBGMVolume = volume;

        // Native takes a tenth of the API volume, and integer division truncates: 75 is sent as 7,
        // and 100 as 10.
        mNativeAlivcLivePusher.setBackgroundMusicVolume(volume / 10);
    }

    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {

        AlivcLog.i(TAG, "[API-Pusher] setCaptureVolume: " + volume);

        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Same adjustment as the background music volume: a request from 1 to 9 becomes 10, so
        // native receives 1 instead of 0.
        if (volume > 0 && volume < 10) {
            volume = 10;
        }

        mCaptureVolume = volume;

        // Native receives volume / 10, truncated; for example 55 is sent as 5.
        mNativeAlivcLivePusher.setAudioVolume(volume / 10);
    }

    @Override
    public int setChannelProfile(AlivcLiveChannelProfile profile) {
        this.logUnsupportedAPICall("setChannelProfile");
        return -1;
    }

    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter customAudioFilter) {

        AlivcLog.i(TAG, "[API-Pusher] setCustomAudioFilter: " + customAudioFilter);

        // Before init the filter is dropped silently, with no error log. The custom detect and
        // video filter setters behave the same way.
        if (null == mNativeAlivcLivePusher) {
            return;
        }

        mNativeAlivcLivePusher.setCustomAudioFilter(customAudioFilter);

    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) {

        AlivcLog.i(TAG, "[API-Pusher] setCustomDetect");

        if (null == mNativeAlivcLivePusher) {
            return;
        }

        mNativeAlivcLivePusher.setCustomDetect(customDetect);

    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) {

        AlivcLog.i(TAG, "[API-Pusher] setCustomFilter");

        if (null == mNativeAlivcLivePusher) {
            return;
        }

        mNativeAlivcLivePusher.setCustomFilter(customFilter);
    }

    @Override
    public void setExposure(int exposure) {

        AlivcLog.i(TAG, "[API-Pusher] setExposure: " + exposure);

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (!((AlivcLivePushStats.PREVIEWED == mPushStatus) || (AlivcLivePushStats.PUSHED == mPushStatus))) {

            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.setExposureCompensation(exposure);
    }

    @Override
    public int setExternalAudioStreamPlayoutVolume(int id, int volume) {
        this.logUnsupportedAPICall("setExternalAudioStreamPlayoutVolume");
        return -1;
    }

    @Override
    public int setExternalAudioStreamPublishVolume(int id, int volume) {
        this.logUnsupportedAPICall("setExternalAudioStreamPublishVolume");
        return -1;
    }

    @Override
    public void setExternalVideoSource(boolean enableSource, boolean enableAutoResolution, AlivcLivePlayVideoStreamType streamType, AlivcPreviewDisplayMode previewMode) {
        this.logUnsupportedAPICall("setExternalVideoSource");
    }

    @Override
    public void setFlash(boolean enableFlash) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setFlash: " + enableFlash);

        String trace = "%s";

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, String.format(trace, "Illegal State, you should init first"));
            return;
        }

        if (!((AlivcLivePushStats.PREVIEWED == mPushStatus) || (AlivcLivePushStats.PUSHED == mPushStatus))) {
            AlivcLog.e(TAG, String.format(trace, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]));
            return;
        }

        // Native is switched first, then the config mirrors the new flash state so the two stay in
        // step.
        mNativeAlivcLivePusher.setFlash(enableFlash);
        mAlivcLivePushConfig.setFlash(enableFlash);

        // 事件上报
        LiveEventLogs.LiveEventParams liveEventParams = new LiveEventLogs.LiveEventParams();
        liveEventParams.enabled = enableFlash;

        if (null != mLiveEventReporter) {
            mLiveEventReporter.report(
                    LiveEventLogs.eventId,
                    LiveEventLogs.eventName,
                    LiveEventLogs.buildParams(liveEventParams)
            );
        }

    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {

        // Mix transcoding always returns -1 here and, unlike the other unsupported calls, writes
        // no log entry.
        return -1;
    }

    @Override
    public void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener pushAudioFrameListener) {
        this.logUnsupportedAPICall("setLivePushAudioFrameListener");
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener pushBGMListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushBGMListener: " + pushBGMListener);

        // Each listener setter only hands the listener to its callback handler and does not touch
        // the native pusher, so it works before init.
        pushBGMCallbackHandler.setListener(pushBGMListener);
    }

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener pushErrorListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushErrorListener: " + pushErrorListener);

        pushErrorCallbackHandler.setListener(pushErrorListener);
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener pushInfoListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushInfoListener: " + pushInfoListener);

        pushInfoCallbackHandler.setListener(pushInfoListener);

    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener pushNetworkListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushNetworkListener: " + pushNetworkListener);

        pushNetworkCallbackHandler.setListener(pushNetworkListener);

    }

    @Override
    public void setLivePushRenderContextListener(RenderContextListener listener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushRenderContextListener: " + listener);

        // Unlike the other listener setters, this one uses registerListener rather than
        // setListener.
        pusherRenderContextCallbackHandler.registerListener(listener);
    }

}
