package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AudioAccompanyEvent;
import com.alivc.live.biz.logreport.CameraSwitchEvent;
import com.alivc.live.biz.logreport.PreviewStartEvent;
import com.alivc.live.biz.logreport.PreviewStopEvent;
import com.alivc.live.biz.logreport.PushStopEvent;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.ThreadUtil;
import com.alivc.live.pusher.AlivcLiveBGMConfig;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeConfig;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;
import common.log.format.outline.MapUtils;

import org.webrtc.utils.AlivcLog;

/**
 * The class forwards pusher calls to AliRtcEngine. Int-returning methods give -1 when the push
 * lacks the needed audio or video track or no engine instance is available; otherwise they return
 * the engine's result or 0.
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher{

    private static final String TAG = "AlivcRTCLivePusherImpl";

    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();

    private AlivcLivePushConfig mAlivcLivePushConfig;

    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();

    //摄像头是否是前置
    private boolean mIsCameraFront = false;
    //当前的音乐path url
    private String mCurrentBGMPathUrl = null;

    // 首帧发送事件
    private boolean isPushSentFirstFrameEvent = false;
    private boolean isPushSentAudioPacket = false;
    private boolean isPushSentVideoPacket = false;

    //网络质量探测的任务标志
    private volatile boolean mIsNetworkLastMileDetecting = false;
    private LiveEventReporter mLiveEventReporter;

    @Override
    public int startAudioCapture(boolean needAudioEffect) {
        MapUtils.logFlagBracketed("[API-Pusher] startAudioCapture: [", needAudioEffect, "]", TAG);

        // Audio capture needs an audio track in the push config; without one this returns -1
        // before touching the engine.
        if (!isPushHasAudio()) {
            return -1;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }

        int retCode = rtcEngine.startAudioCapture(needAudioEffect);

        MapUtils.logIntBracketed("startAudioCapture: [end][", retCode, "]", TAG);

        return retCode;
    }

    /**
     * 开始播放背景音乐
     */
    @Override
    public int startBGMAsync(String url) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startBGMAsync: [" + url + "]");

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

        // With no video in the push this returns 0, not -1, unlike startScreenShare and
        // stopScreenShare.
        if (!isPushHasVideo()) {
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

        return setAudioDenoiseInternal(true);
    }

    @Override
    public int startLastMileDetect(AlivcLiveNetworkQualityProbeConfig networkQualityProbeConfig) {
        AlivcLog.i(TAG, "[API-Pusher] startLastMileDetect: [" + networkQualityProbeConfig + "]");
        // The flag is volatile because start and stop may run on different threads.
        if (mIsNetworkLastMileDetecting) {
            AlivcLog.w(TAG, "startLastMileDetect: [end] already started last mile detect!");
            return -1;
        }
        if (networkQualityProbeConfig == null) {
            AlivcLog.e(TAG, "startLastMileDetect: [end] invalid networkQualityProbeConfig!");
            return -1;
        }

        // Detection is only allowed before streaming; once pushing it returns -1.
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
        // The bandwidth fields are passed as expected bitrates in Kbps. For example,
        // upLinkBandWidth = 1000 asks the engine to probe for 1000 Kbps uplink.
        rtcNetworkQualityProbeConfig.expectedUplinkBitrateKbps = networkQualityProbeConfig.upLinkBandWidth;
        rtcNetworkQualityProbeConfig.expectedDownlinkBitrateKbps = networkQualityProbeConfig.downLinkBandWidth;
        // The flag is set before the probe is started, and only stopLastMileDetect clears it.
        // Until then every further start returns -1, whatever the engine returned here.
        mIsNetworkLastMileDetecting = true;
        return rtcEngine.startNetworkQualityProbeTest(rtcNetworkQualityProbeConfig);
    }

    @Override
    public int startLocalDualAudioStream() {
        AlivcLog.i(TAG, "[API-Pusher] startLocalDualAudioStream");
        return changeLocalDualAudioStreamState(true);
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig localRecordConfig) {
        AlivcLog.i(TAG, "[API-Pusher] startLocalRecord: [" + localRecordConfig + "]");
        return RtcPushEngine.getInstance().startLocalRecord(localRecordConfig);
    }

    @Override
    public void startPreview(Context context, FrameLayout frameLayout, boolean frontCamera) throws IllegalArgumentException, IllegalStateException {
        MapUtils.logFlag("[API-Pusher] startPreview: ", frontCamera, TAG);

        if (!isPushHasVideo()) {
            return;
        }

        // The preview view is updated before the engine lookup, so it is attached even if the
        // engine is null and no preview starts.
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
        // Interactive mode always throws here. Callers must use startPreview(Context, FrameLayout,
        // boolean), where the SurfaceView is created internally and attached to the FrameLayout.
        throw new IllegalStateException("Interface not implemented in interactive mode, you should use the interface which takes FrameLayout! SurfaceView is created internally by the SDK, and then attached to the FrameLayout!");
    }

    @Override
    public void startPreviewAsync(SurfaceView surfaceView) throws IllegalArgumentException, IllegalStateException {
        throw new IllegalStateException("Interface not implemented in interactive mode, you should use the interface which takes FrameLayout! SurfaceView is created internally by the SDK, and then attached to the FrameLayout!");
    }

    @Override
    public void startPush(String url) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startPush: " + url);

        startPushInternal(url);
        // The sync and async entry points both run startPushInternal. They differ only in the last
        // flag passed to reportStartPushEvent.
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

        rtcEngine.startScreenShare();
        // The screen track is marked as an external video source right after screen sharing
        // starts. stopScreenShare undoes both in the same order.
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

        // retCode stays -1 when no engine instance is available.
        int retCode = -1;
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            retCode = rtcEngine.stopAllAudioEffects();
        }

        MapUtils.logIntBracketed("stopAllAudioEffects: [end][", retCode, "]", TAG);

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

        MapUtils.logIntBracketed("stopAudioCapture: [end][", ret, "]", TAG);

        return ret;
    }

    /**
     * 停止播放指定音效文件
     */
    @Override
    public int stopAudioEffect(int effectId) {
        MapUtils.logIntBracketed("[API-Pusher] stopAudioEffect: [", effectId, "]", TAG);

        int retCode = -1;
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            retCode = rtcEngine.stopAudioEffect(effectId);
        }

        MapUtils.logIntBracketed("stopAudioEffect: [end][", retCode, "]", TAG);

        return retCode;
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopBGMAsync");

        // The stored BGM path is cleared before the audio and engine checks, so it is reset even
        // when the method returns early.
        mCurrentBGMPathUrl = null;

        // With no audio in the push this returns silently and no BGM stop event is reported.
        if (!isPushHasAudio()) {
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        int ret = rtcEngine.stopAudioAccompany();

        MapUtils.logIntBracketed("stopBGMAsync: [end][", ret, "]", TAG);

        if (mLiveEventReporter != null) {
            AudioAccompanyEvent.BgmStartParams params = new AudioAccompanyEvent.BgmStartParams();
            params.enabled = false;
            // 事件上报
            mLiveEventReporter.report(AudioAccompanyEvent.EVENT_ID, AudioAccompanyEvent.EVENT_TYPE,
                    AudioAccompanyEvent.buildParams(params));
        }
    }

    /**
     * In this mode stopping the camera only logs.
     */
    @Override
    public void stopCamera() {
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

        return setAudioDenoiseInternal(false);
    }

    @Override
    public int stopLastMileDetect() {
        AlivcLog.i(TAG, "[API-Pusher] stopLastMileDetect");
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return -1;
        }
        // The detection flag is only cleared when an engine instance exists; a null engine leaves
        // it set.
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
        RtcPushEngine.getInstance().stopRecord();
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] stopPreview");
        if (!isPushHasVideo()) {
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }

        // cleanPreviewView touches Android views, so it is posted to the main thread instead of
        // running on the caller's thread.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cleanPreviewView();
            }
        });

        AlivcLog.i(TAG, "[CBK-PushInfo] onPreviewStopped");
        // onPreviewStopped is dispatched even when no engine instance was found, as long as the
        // push has video.
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void onCallback(AlivcLivePushInfoListener listener) {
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
        rtcEngineProxy.stopPush();
        // The first-frame and packet flags are reset so the next push session starts with them
        // unset.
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

        // External stream pushes do not switch camera.
        if (isExternStreamPush()) {
            return;
        }

        // The new camera type is recorded in the push config, so without a config the switch is
        // not attempted.
        if (mAlivcLivePushConfig == null) {
            return;
        }

        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine == null) {
            return;
        }

        int ret = rtcEngine.switchCamera();

        AlivcLivePushCameraTypeEnum cameraType;
        // The assignment flips mIsCameraFront and tests its new value. The field starts false, so
        // the first switch records CAMERA_TYPE_FRONT. The flip happens whatever ret holds.
        if (mIsCameraFront = !mIsCameraFront) {
            cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
        } else {
            cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK;
        }
        mAlivcLivePushConfig.setCameraType(cameraType);
        // The configured preview mirror is read again after the camera type changes and reapplied,
        // so the new camera keeps the same mirror setting.
        boolean isPreviewMirror = mAlivcLivePushConfig.isPreviewMirror();

        AlivcLog.i(TAG, "switchCamera: [end][" + ret + "][" + cameraType + "]");
        setPreviewMirror(isPreviewMirror);

        // 事件上报
        if (mLiveEventReporter != null) {
            // 事件参数
            CameraSwitchEvent.CameraSwitchParams params = new CameraSwitchEvent.CameraSwitchParams();
            // getCameraType() is compared with the enum's camera id, not the enum itself, so the
            // reported flag follows the type stored just above.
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
        MapUtils.logIntBracketed("[API-Pusher] unloadAudioEffect: [", effectId, "]", TAG);

        int retCode = -1;
        AliRtcEngine rtcEngine = getAliRtcEngineInstance();
        if (rtcEngine != null) {
            retCode = rtcEngine.unloadAudioEffect(effectId);
        }

        MapUtils.logIntBracketed("unloadAudioEffect: [end][", retCode, "]", TAG);

        return retCode;
    }

    @Override
    public void updatePreview(Context context, FrameLayout frameLayout, boolean mirror) {
        MapUtils.logFlagBracketed("[API-Pusher] updatePreview: [", mirror, "]", TAG);

        if (!isPushHasVideo()) {
            return;
        }
        updatePreviewView(context, frameLayout, mirror);
    }
}
