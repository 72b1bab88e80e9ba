package com.alivc.live.pusher.rtc;

import android.text.TextUtils;
import com.alivc.live.annotations.AlivcLiveAudioEffectBeautifyMode;
import com.alivc.live.annotations.AlivcLiveAudioEffectEqualizationBandFrequency;
import com.alivc.live.annotations.AlivcLiveAudioEffectReverbParamType;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveChannelProfile;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.BgmEarsBackEvent;
import com.alivc.live.biz.logreport.BgmLoopEvent;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;
import java.nio.charset.StandardCharsets;

import org.webrtc.utils.AlivcLog;

/**
 * Front end for pushing over the RTC engine, reached through the shared RtcPushEngine. Calls that
 * return int give -1 when the engine is unavailable. Void calls then just return, with no
 * exception and no event report.
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {
    /**
     * This is the process-wide instance, shared by every pusher object.
     */
    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();

    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    //音乐相关
    private AliRtcEngine.AliRtcAudioAccompanyConfig mAudioAccompanyConfig = null;
    /**
     * Kept with mAudioAccompanyConfig so setBGMLoop can restart the current BGM. An empty or null
     * path means no restart.
     */
    private String mCurrentBGMPathUrl = null;

    /**
     * When null, BGM ear-back and loop events are not reported.
     */
    private LiveEventReporter mLiveEventReporter = null;


    @Override
    public void refreshPushURLToken(String url) {
        // The URL carries the push token, so it is not written to the log
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] refreshPushURLToken");
        rtcEngineProxy.refreshPushUrlToken(url);
    }


    @Override
    public void removeDynamicsAddons(int id) {

    }

    @Override
    public int removeExternalAudioStream(int streamId) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] removeExternalAudioStream: [" + streamId + "]");

        // Both "no audio in this push" and "no engine" return -1, so callers cannot tell the two
        // cases apart.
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

        // If restartPushInternal throws, the start event below is not reported.
        restartPushInternal();

        // The sync and async restarts run the same internal restart and differ only in the second
        // flag passed to the report.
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

        // Resume works by removing the push image. The async variant does the same and differs
        // only in the reported flag.
        rtcEngineProxy.removePushImage();
        reportResumeEvent(true);
    }

    @Override
    public int resumeAllAudioEffects() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] resumeAllAudioEffects");

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        // This stays -1 when no engine is available. Otherwise the engine's own code is returned.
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

        // The result is only logged. The void signature gives callers no failure signal.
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

        // A null message also counts as empty here. Unlike sendMessage, this path has no length
        // cap before encoding.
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
        // The message is sent as UTF-8 bytes tagged as a custom data-channel type.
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
        final int MAX_LENGTH = 4000;
        // The limit counts UTF-16 chars, not bytes. After UTF-8 encoding, a 4000-char message of
        // CJK text can grow to about 12000 bytes.
        if (message.length() > MAX_LENGTH) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, info is oversize, max length is 4000");
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        byte[] msg = message.getBytes(StandardCharsets.UTF_8);
        rtcEngine.sendMediaExtensionMsg(msg, repeatCount, delayMs, immediateData);
    }

    @Override
    public void sendMessage(String message, int repeatCount, int delayMs, boolean immediateData, int priority) {
        if (TextUtils.isEmpty(message)) {
            AlivcLog.e("AlivcRTCLivePusherImpl", "invalid info, info is empty");
            return;
        }

        final int MAX_LENGTH = 4000;
        if (message.length() > MAX_LENGTH) {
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

        setAudioDenoiseInternal(enable);
    }

    @Override
    public int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setAudioEffectBeautifyMode: [" + mode + "]");

        // Effect settings are refused on a push without audio before the engine is touched. The
        // per-sound volume setters below skip this check.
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
        // Without a push config, the audio profile is applied with the default scene mode.
        if (this.mAlivcLivePushConfig != null) {
            audioSceneMode = this.mAlivcLivePushConfig.getAudioSceneMode();
        }

        // The quality and scene mode are passed on together to the proxy.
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

        // The event is reported whatever enableEarBack returns. The return code is only logged.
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
            // The accompaniment is restarted from where it is now playing, so switching loop mode
            // keeps the playback position. loop=true sets loopCycles to -1, and false sets it to
            // 1.
            mAudioAccompanyConfig.startPosMs = rtcEngine.getAudioAccompanyCurrentPosition();
            mAudioAccompanyConfig.loopCycles = loop ? -1 : 1;
            int ret = rtcEngine.startAudioAccompany(mCurrentBGMPathUrl, mAudioAccompanyConfig);
            AlivcLog.i("AlivcRTCLivePusherImpl", "setBGMLoop: [end][" + ret + "]");
        }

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
        // Clamped to 0..100 with no scaling, unlike capture volume. The same value goes to both
        // local playout and the published stream, so 130 sets both to 100.
        volumeNew = Math.max(0, volumeNew);
        volumeNew = Math.min(100, volumeNew);
        // Values above 100 never reach the engine, because of the clamp above.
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
        // Clamp to 0..100 before scaling, so the engine only ever gets 0..400. For example, 150
        // becomes 100 and then 400, -20 becomes 0, and 37 becomes 148.
        volumeNew = Math.max(0, volumeNew);
        volumeNew = Math.min(100, volumeNew);
        //0~100，映射到RTC的0~400
        volumeNew *= 4;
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

        // The profile is converted to the engine enum before the call.
        return rtcEngine.setChannelProfile(RtcTypeConverter.toRtcChannelProfile(profile));
    }
}
