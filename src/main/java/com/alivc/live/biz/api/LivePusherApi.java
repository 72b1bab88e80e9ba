/*
 * Declares the operations a pusher offers: init with a context and config, listener setters,
 * preview and camera control, push start, pause, resume and stop, BGM and audio effects, external
 * audio and video input, local recording, messaging and statistics. Many calls return an int
 * result instead of throwing, while others are void and declare IllegalStateException or
 * IllegalArgumentException. The owning AlivcLivePusher is handed in through
 * setLivePusherReference.
 */
package com.alivc.live.biz.api;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLiveAudioEffectConfig;
import com.alivc.live.pusher.AlivcLiveAudioFrameObserverConfig;
import com.alivc.live.pusher.AlivcLiveBGMConfig;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeConfig;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushAudioFrameListener;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushExternalAudioStreamConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcLivePusherRawDataSample;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.RenderContextListener;

/**
 * 推流器的实现接口: 基础模式 (AlivcBasicLivePusherImpl) 和互动模式各实现一份, AlivcLivePusher 按配置的模式选用.
 */
public interface LivePusherApi {
    /**
     * Declares IllegalArgumentException and returns an int; removeDynamicsAddons later takes an
     * int addon id.
     */
    int addDynamicsAddons(String addsonResPath, float positionX, float positionY, float width, float height) throws IllegalArgumentException;

    /**
     * Returns an int; the push, remove and volume calls for external audio streams each take an
     * int stream id.
     */
    int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig config);

    /**
     * Two overloads share position and localWidth; one takes a Bitmap, the other a name string.
     */
    void addWaterMark(Bitmap image, float positionX, float positionY, float localWidth);

    void addWaterMark(String waterMarkName, float positionX, float positionY, float localWidth);

    void changeResolution(AlivcResolutionEnum newResolution);

    /**
     * Declares IllegalStateException, so callers must be ready for it on teardown.
     */
    void destroy() throws IllegalStateException;

    int enableAudioFrameObserver(boolean enable, AlivcLiveAudioSource source, AlivcLiveAudioFrameObserverConfig config);

    /**
     * Takes the interval, a smoothing value and a VAD report flag, all as ints.
     */
    int enableAudioVolumeIndication(int interval, int smooth, int report_vad);

    int enableLocalCamera(boolean enable);

    int enableSEIVideoStream(boolean enable);

    int enableSpeakerphone(boolean enable);

    /**
     * Takes float x and y with an autoFocus flag and declares IllegalStateException.
     */
    void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalStateException;

    int getAudioEffectPlayoutVolume(int effectId);

    int getAudioEffectPublishVolume(int effectId);

    int getBGMCurrentPosition();

    int getBGMDuration();

    /**
     * The boolean chooses whether the video or the audio encoder is queried.
     */
    AlivcLiveVideoCodecManufacturer getCurrentEncoderManufacturer(boolean isVideo);

    /**
     * Read alongside getSupportedMinExposure and getSupportedMaxExposure, which also return ints;
     * setExposure takes an int.
     */
    int getCurrentExposure();

    AlivcLivePushStats getCurrentStatus();

    /**
     * getCurrentZoom, getMaxZoom and setZoom all declare IllegalStateException.
     */
    int getCurrentZoom() throws IllegalStateException;

    AlivcLivePushError getLastError();

    /**
     * Declares IllegalStateException, unlike getCurrentStatus.
     */
    AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException;

    String getLiveTraceId();

    int getMaxZoom() throws IllegalStateException;

    /**
     * Reads by a single key, while setParameter takes one params string and returns an int.
     */
    String getParameter(String key);

    String getPushUrl();

    int getSupportedMaxExposure();

    int getSupportedMinExposure();

    AlivcEncodeType getVideoCodecType();

    AlivcLivePushVideoConfig getVideoConfig();

    /**
     * Declares both IllegalArgumentException and IllegalStateException.
     */
    void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException;

    /**
     * Audio input comes in two forms, a byte array or a native pointer held in a long; both carry
     * size, sample rate, channel count and pts.
     */
    void inputStreamAudioData(byte[] data, int size, int sampleRate, int channel, long pts);

    void inputStreamAudioPtr(long ptr, int size, int sampleRate, int channel, long pts);

    /**
     * Video input mirrors the audio pair: byte array or long pointer, each with size, width,
     * height, rotation, pts and an int format.
     */
    void inputStreamVideoData(byte[] data, int size, int width, int height, int rotation, long pts, int format);

    void inputStreamVideoPtr(long ptr, int size, int width, int height, int rotation, long pts, int format);

    boolean isCameraSupportAutoFocus();

    boolean isCameraSupportFlash();

    /**
     * isNetworkPushing and isPushing both declare IllegalStateException.
     */
    boolean isNetworkPushing() throws IllegalStateException;

    boolean isPushing() throws IllegalStateException;

    boolean isSpeakerphoneOn();

    int muteLocalCamera(boolean muteCamera);

    void pause() throws IllegalStateException;

    int pauseAllAudioEffects();

    /**
     * The pause and resume calls name their int soundId, the play, stop and unload calls effectId.
     */
    int pauseAudioEffect(int soundId);

    void pauseBGM() throws IllegalStateException;

    void pauseScreenCapture() throws IllegalStateException;

    int playAudioEffect(int effectId, String filePath, AlivcLiveAudioEffectConfig audioEffectConfig);

    int preloadAudioEffect(int soundId, String path);

    int pushExternalAudioStream(int streamId, AlivcLivePushAudioFrame frame);

    /**
     * Takes the stream as an AlivcLivePlayVideoStreamType, unlike external audio, which uses an
     * int id.
     */
    int pushExternalVideoFrame(AlivcLivePusherRawDataSample param, AlivcLivePlayVideoStreamType streamId);

    /**
     * Takes a push URL and declares IllegalStateException; refreshPushURLToken also takes a URL
     * but declares nothing.
     */
    void reconnectPushAsync(String pushUrl) throws IllegalStateException;

    void refreshPushURLToken(String pushUrl);

    void removeDynamicsAddons(int addonID);

    int removeExternalAudioStream(int streamId);

    /**
     * Synchronous and async restart, both declaring IllegalStateException.
     */
    void restartPush() throws IllegalStateException;

    void restartPushAsync() throws IllegalStateException;

    void resume() throws IllegalStateException;

    int resumeAllAudioEffects();

    void resumeAsync() throws IllegalStateException;

    int resumeAudioEffect(int soundId);

    void resumeBGM() throws IllegalStateException;

    void resumeScreenCapture() throws IllegalStateException;

    int sendDataChannelMessage(String msg);

    /**
     * Two overloads; the second adds an int sendFlag after the same four arguments.
     */
    void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability);

    void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability, int sendFlag);

    int setAllAudioEffectsPlayoutVolume(int volume);

    int setAllAudioEffectsPublishVolume(int volume);

    /**
     * void, whereas startIntelligentDenoise and stopIntelligentDenoise return ints.
     */
    void setAudioDenoise(boolean enable);

    int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode);

    /**
     * Sets a float gain for one band of AlivcLiveAudioEffectEqualizationBandFrequency.
     */
    int setAudioEffectEqualizationParam(AlivcLiveAudioEffectEqualizationBandFrequency frequency, float gain);

    int setAudioEffectPitchValue(double gear);

    int setAudioEffectPlayoutVolume(int id, int volume);

    int setAudioEffectPublishVolume(int id, int volume);

    int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode mode);

    int setAudioEffectReverbParamType(AlivcLiveAudioEffectReverbParamType paramType, float paramValue);

    int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode mode);

    /**
     * AlivcLiveAudioProfileQualityMode.getAudioProfileQualityMode can derive the mode; for example
     * 48000 Hz mono without superHigh gives HIGH_QUALITY, and 22050 Hz gives LOW_QUALITY.
     */
    int setAudioProfile(AlivcLiveAudioProfileQualityMode profileQualityMode);

    void setAutoFocus(boolean autoFocus) throws IllegalStateException;

    void setBGMEarsBack(boolean enable) throws IllegalStateException;

    void setBGMLoop(boolean bgmLoop) throws IllegalStateException;

    /**
     * setBGMVolume and setCaptureVolume declare both IllegalStateException and
     * IllegalArgumentException.
     */
    void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException;

    void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException;

    int setChannelProfile(AlivcLiveChannelProfile profile);

    void setCustomAudioFilter(AlivcLivePushCustomAudioFilter customAudioFilter);

    void setCustomDetect(AlivcLivePushCustomDetect customDetect);

    void setCustomFilter(AlivcLivePushCustomFilter customFilter);

    void setExposure(int exposure);

    int setExternalAudioStreamPlayoutVolume(int id, int volume);

    int setExternalAudioStreamPublishVolume(int id, int volume);

    /**
     * Switches the external source on or off, with flags for auto resolution, the stream type and
     * the preview display mode.
     */
    void setExternalVideoSource(boolean enableSource, boolean enableAutoResolution, AlivcLivePlayVideoStreamType streamType, AlivcPreviewDisplayMode previewMode);

    void setFlash(boolean enableFlash) throws IllegalStateException;

    int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config);

    /**
     * One setter per listener kind: audio frame, BGM, error, info, network and render context.
     */
    void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener pushAudioFrameListener);

    void setLivePushBGMListener(AlivcLivePushBGMListener pushBGMListener);

    void setLivePushErrorListener(AlivcLivePushErrorListener pushErrorListener);

    void setLivePushInfoListener(AlivcLivePushInfoListener pushInfoListener);

    void setLivePushNetworkListener(AlivcLivePushNetworkListener pushNetworkListener);

    void setLivePushRenderContextListener(RenderContextListener listener);

    void setLivePusherReference(AlivcLivePusher alivcLivePusher);

    /**
     * The minimum and target bitrate setters both declare IllegalArgumentException and
     * IllegalStateException.
     */
    void setMinVideoBitrate(int minVideoBitrate) throws IllegalArgumentException, IllegalStateException;

    int setMixedWithMic(boolean mixWithMic);

    void setMute(boolean mute) throws IllegalStateException;

    /**
     * This overload takes an AlivcLiveMuteLocalAudioMode and declares no exception, unlike
     * setMute(boolean).
     */
    void setMute(boolean mute, AlivcLiveMuteLocalAudioMode mode);

    int setParameter(String params);

    /**
     * setPreviewMirror and setPushMirror take booleans; setVideoMirrorMode covers both at once and
     * returns an int.
     */
    void setPreviewMirror(boolean mirror) throws IllegalStateException;

    void setPreviewMode(AlivcPreviewDisplayMode mode) throws IllegalStateException;

    void setPreviewOrientation(AlivcPreviewOrientationEnum orientation);

    void setPushMirror(boolean mirror) throws IllegalStateException;

    void setQualityMode(AlivcQualityModeEnum qualityModeEnum) throws IllegalStateException;

    void setScreenOrientation(int orientation);

    void setTargetVideoBitrate(int targetVideoBitrate) throws IllegalArgumentException, IllegalStateException;

    void setVideoConfig(AlivcLivePushVideoConfig alivcLivePushVideoConfig);

    int setVideoMirrorMode(AlivcLiveVideoMirrorMode mode);

    void setWatermarkVisible(boolean visible);

    void setZoom(int zoom) throws IllegalStateException;

    /**
     * Takes the wanted width and height; the result comes back through the AlivcSnapshotListener.
     */
    void snapshot(int width, int height, AlivcSnapshotListener alivcSnapshotListener);

    int startAudioCapture(boolean audioOnly);

    /**
     * Two overloads; only the one without an AlivcLiveBGMConfig declares IllegalStateException.
     */
    int startBGMAsync(String file) throws IllegalStateException;

    int startBGMAsync(String file, AlivcLiveBGMConfig alivcLiveBGMConfig);

    /**
     * Returns an int and declares IllegalStateException; stopCamera takes no arguments and returns
     * nothing.
     */
    int startCamera(SurfaceView surface) throws IllegalStateException;

    /**
     * Takes the main view's width, height and position as floats; stopCameraMix takes none.
     */
    int startCameraMix(float mainviewWidth, float mainviewHeight, float mainviewPositionX, float mainviewPositionY);

    int startIntelligentDenoise();

    int startLastMileDetect(AlivcLiveNetworkQualityProbeConfig alivcLiveNetworkQualityProbeConfig);

    int startLocalDualAudioStream();

    /**
     * Returns a boolean, unlike most start calls, which return ints; stopLocalRecord is void.
     */
    boolean startLocalRecord(AlivcLiveLocalRecordConfig config);

    /**
     * startPreview, startPreviewAsync and stopPreview all declare IllegalStateException; the two
     * starts also declare IllegalArgumentException.
     */
    void startPreview(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException;

    void startPreviewAsync(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException;

    void stopPreview() throws IllegalStateException;

    void startPush(String pushURL) throws IllegalArgumentException, IllegalStateException;

    void startPushAsync(String pushURL) throws IllegalArgumentException, IllegalStateException;

    void stopPush() throws IllegalStateException;

    void switchCamera() throws IllegalStateException;

    int stopIntelligentDenoise();

    void stopBGMAsync() throws IllegalStateException;

    void stopCamera();

    void stopCameraMix();

    /**
     * A second startPreview overload takes a Context and FrameLayout container plus a mix-camera
     * flag; updatePreview takes the same arguments.
     */
    void startPreview(Context context, FrameLayout container, boolean enableMixCamera) throws IllegalArgumentException, IllegalStateException;

    void updatePreview(Context context, FrameLayout container, boolean enableMixCamera);

    int stopLocalDualAudioStream();

    /**
     * Screen share start and stop return ints; pauseScreenCapture and resumeScreenCapture are void
     * and declare IllegalStateException.
     */
    int startScreenShare();

    int stopScreenShare();

    void stopLocalRecord();

    int stopAudioCapture();

    int stopAudioEffect(int effectId);

    int stopAllAudioEffects();

    int unloadAudioEffect(int effectId);

    int stopLastMileDetect();
}
