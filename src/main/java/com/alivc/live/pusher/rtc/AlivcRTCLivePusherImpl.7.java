package com.alivc.live.pusher.rtc;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.LiveEventLogs;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushAudioFrameListener;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;
import com.alivc.rtc.AliRtcEngine;

import java.lang.ref.WeakReference;

import org.webrtc.utils.AlivcLog;

/**
 * Live pusher backed by the RTC engine. Most setters return quietly without throwing, even where a
 * throws clause is declared: when the push carries no video or audio, when no engine instance is
 * available, or when an argument fails a check.
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

  private AliRtcEngine.AliRtcVideoCanvas mVideoCanvas = null;

  /**
   * Shared singleton, so every pusher instance drives the same push engine state.
   */
  private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();

  private AlivcLivePushConfig mAlivcLivePushConfig = null;

  /**
   * Held weakly so this object does not keep the owning pusher alive.
   */
  private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;

  private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler =
    new CallbackHandler<>();

  private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler =
    new CallbackHandler<>();

  private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler =
    new CallbackHandler<>();

  private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler =
    new CallbackHandler<>();

  private final CallbackHandler<AlivcLivePushCustomDetect> customDetectCallbackHandler =
    new CallbackHandler<>();

  private final CallbackHandler<AlivcLivePushCustomFilter> customFilterCallbackHandler =
    new CallbackHandler<>();

  private boolean mIsCameraFront = false;

  /**
   * Stays 0 until a target bitrate or a video config is applied. Every minimum in [100, 5000]
   * exceeds 0, so setMinVideoBitrate rejects all values until then.
   */
  private int mCurrentTargetBitrate = 0;

  /**
   * The lower bound for setTargetVideoBitrate. It only advances when a push config is attached.
   */
  private int mCurrentMinBitrate = 0;

  private LiveEventReporter mLiveEventReporter = null;

  @Override public void setCustomAudioFilter(
    AlivcLivePushCustomAudioFilter alivcLivePushCustomAudioFilter) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCustomAudioFilter: " + alivcLivePushCustomAudioFilter);
  }

  @Override public void setCustomDetect(AlivcLivePushCustomDetect detect) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCustomDetect: " + detect);
    customDetectCallbackHandler.setCallback(detect);
    // A null detect clears the handler and passes false, turning texture callback registration
    // off.
    registerVideoTextureCallback(null != detect);
  }

  @Override public void setCustomFilter(AlivcLivePushCustomFilter filter) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setCustomFilter: " + filter);
    customFilterCallbackHandler.setCallback(filter);
    // A null filter clears the handler and passes false, the same as setCustomDetect.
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
    // Returns -1 when the push has no audio or no engine is available; otherwise returns the
    // engine's own result.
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

    // Maps the player stream type and display mode to the engine's track and render enums before
    // the call.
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
    // The event is reported whatever the engine returned, but only when a reporter is set.
    if (mLiveEventReporter != null) {
      LiveEventLogs.LiveEventParams eventParams = new LiveEventLogs.LiveEventParams();
      eventParams.enabled = enable;
      mLiveEventReporter.report(LiveEventLogs.EVENT_SET_FLASH, LiveEventLogs.CATEGORY_SET_FLASH,
        LiveEventLogs.toReportArgs(eventParams));
    }
  }

  @Override public int setLiveMixTranscodingConfig(final AlivcLiveTranscodingConfig config) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLiveMixTranscodingConfig: [" + config + "]");
    // Goes straight to the shared proxy, with no video or engine-availability check.
    return rtcEngineProxy.setLiveMixTranscodingConfig(config);
  }

  @Override
  public void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener audioFrameListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushAudioFrameListener: " + audioFrameListener);
    // Adds to the shared engine's listeners rather than replacing a single one.
    RtcPushEngine.getInstance().addAudioFrameListener(audioFrameListener);
  }

  @Override public void setLivePushBGMListener(AlivcLivePushBGMListener bgmListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushBGMListener: " + bgmListener);
    pushBGMCallbackHandler.setCallback(bgmListener);
  }

  @Override public void setLivePushErrorListener(AlivcLivePushErrorListener errorListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushErrorListener: " + errorListener);
    pushErrorCallbackHandler.setCallback(errorListener);
  }

  @Override public void setLivePushInfoListener(AlivcLivePushInfoListener infoListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushInfoListener: " + infoListener);
    pushInfoCallbackHandler.setCallback(infoListener);
  }

  @Override
  public void setLivePushNetworkListener(AlivcLivePushNetworkListener networkListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setLivePushNetworkListener: " + networkListener);
    pushNetworkCallbackHandler.setCallback(networkListener);
  }

  @Override public void setLivePushRenderContextListener(RenderContextListener listener) {
  }

  /**
   * Synchronized so that clearing and replacing the reference happen as one step. Passing null
   * leaves no reference held.
   */
  @Override public synchronized void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
    clearLivePusherReference();
    if (alivcLivePusher != null) {
      mWeakAlivcLivePusher = new WeakReference<>(alivcLivePusher);
    }
  }

  @Override public void setMinVideoBitrate(int minVideoBitrate)
    throws IllegalArgumentException, IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setMinVideoBitrate: [" + minVideoBitrate + "]");
    // The bounds are inclusive; 100 and 5000 are accepted.
    if (minVideoBitrate < 100 || minVideoBitrate > 5000) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, proper range=[100, 5000]");
      return;
    }
    // The minimum may not exceed the current target. With a target of 1500, a minimum of 2000 is
    // rejected and 1500 is accepted.
    if (minVideoBitrate > mCurrentTargetBitrate) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, minVideoBitrate=" + minVideoBitrate
        + ", currentTargetBitrate=" + mCurrentTargetBitrate);
      return;
    }
    // The bitrate may only change in QM_CUSTOM mode. With no config attached, this check is
    // skipped.
    if (mAlivcLivePushConfig != null) {
      AlivcQualityModeEnum qualityMode = mAlivcLivePushConfig.getQualityMode();
      if (qualityMode != AlivcQualityModeEnum.QM_CUSTOM) {
        AlivcLog.e("AlivcRTCLivePusherImpl", "invalid quality mode [" + qualityMode
          + "], current quality mode not support to change bitrate!");
        return;
      }
    }
    // The engine receives the new minimum even without a config, but the cached minimum below only
    // changes when a config exists.
    rtcEngineProxy.setMinVideoBitrate(minVideoBitrate);
    // Logged before the cache is updated, so the left side shows the previous minimum.
    AlivcLog.i("AlivcRTCLivePusherImpl", "setMinVideoBitrate: [end][" + mCurrentMinBitrate + "->" + minVideoBitrate + "]");
    if (mAlivcLivePushConfig != null) {
      mAlivcLivePushConfig.setMinVideoBitrate(minVideoBitrate);
      mCurrentMinBitrate = minVideoBitrate;
    }
  }

  @Override public int setMixedWithMic(boolean enable) {
    return -1;
  }

  @Override public void setMute(boolean muted) throws IllegalStateException {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setMute: [" + muted + "]");
    innerSetMute(muted, AlivcLiveMuteLocalAudioMode.DEFAULT);
  }

  @Override public void setMute(boolean mute, AlivcLiveMuteLocalAudioMode alivcLiveMuteMode) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setMute: [" + mute + "][" + alivcLiveMuteMode + "]");
    innerSetMute(mute, alivcLiveMuteMode);
  }

  /**
   * Returns -1 when no engine instance is available.
   */
  @Override public int setParameter(String param) {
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
    if (mVideoCanvas == null) {
      AlivcLog.e("AlivcRTCLivePusherImpl",
        "setPreviewMirror video canvas null! please check whether preview is work or not");
      return;
    }
    // The mirror mode depends on both the current camera facing and the requested flag, so a
    // camera switch changes the outcome.
    mVideoCanvas.mirrorMode = RtcTypeConverter.toMirrorMode(mIsCameraFront, mirror);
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
    // An unchanged mode returns before the engine or canvas is touched.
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

    // Applied through the shared proxy, so no engine-instance check is made here.
    this.rtcEngineProxy.setVideoMirror(mirror);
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
    if (targetVideoBitrate < 100 || targetVideoBitrate > 5000) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, proper range: [100, 5000]");
      return;
    }
    // The target may not fall below the cached minimum. With a minimum of 800, a target of 600 is
    // rejected. Unlike the minimum, no quality-mode check applies.
    if (targetVideoBitrate < mCurrentMinBitrate) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid target video bitrate, targetVideoBitrate=" + targetVideoBitrate
        + ", currentMinBitrate=" + mCurrentMinBitrate);
      return;
    }
    // The engine is updated even when no config is attached; the cached target then keeps its old
    // value.
    rtcEngineProxy.setTargetVideoBitrate(targetVideoBitrate);
    AlivcLog.i("AlivcRTCLivePusherImpl",
      "setTargetVideoBitrate: [end][" + mCurrentTargetBitrate + "->" + targetVideoBitrate + "]");

    if (mAlivcLivePushConfig != null) {
      mAlivcLivePushConfig.setTargetVideoBitrate(targetVideoBitrate);
      // Read back from the config rather than taken from the argument, so the cache matches
      // whatever the config stored.
      mCurrentTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
    }
  }

  @Override public void setVideoConfig(AlivcLivePushVideoConfig videoConfig) {
    AlivcLog.i("AlivcRTCLivePusherImpl", "[API-Pusher] setVideoConfig: [" + videoConfig + "]");
    if (videoConfig == null) {
      AlivcLog.e("AlivcRTCLivePusherImpl", "invalid video config!");
      return;
    }
    rtcEngineProxy.updateVideoConfig(videoConfig);
    if (mAlivcLivePushConfig != null) {
      mAlivcLivePushConfig.setVideoConfig(videoConfig);
      // A new video config replaces both cached bounds, which later target and minimum checks
      // compare against.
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
    // Only the upper end is clamped. With a maximum of 10, a request of 15 becomes 10, while
    // negative values pass through unchanged.
    rtcEngine.setCameraZoom(Math.min(zoomDistance, getMaxZoom()));
  }

  @Override public void snapshot(int count, int interval, AlivcSnapshotListener snapshotListener) {
    AlivcLog.i("AlivcRTCLivePusherImpl",
      "[API-Pusher] snapshot: ["
        + count
        + "]["
        + interval
        + "]["
        + snapshotListener
        + "]");
    if (!isPushHasVideo()) {
      return;
    }
    // Always captures the camera stream, through the shared engine.
    RtcPushEngine.getInstance().takeSnapshot("", AlivcLivePlayVideoStreamType.STREAM_CAMERA,
      snapshotListener);
  }
}
