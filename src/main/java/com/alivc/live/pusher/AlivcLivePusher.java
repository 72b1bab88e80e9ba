/*
 * Wraps a single LivePusherApi held in mImpl and forwards each public call to it. With no
 * implementation, void calls do nothing and value calls return fallbacks: -1 for int, false for
 * boolean, IDLE for getCurrentStatus, and null for other references. Six listener fields keep the
 * latest listener of each kind, which lets them survive a destroy and be applied to the next
 * implementation. The mixing calls at the end reach only the basic-mode implementation through an
 * instanceof check, so in interactive mode they act as if the pusher were uninitialized.
 */
package com.alivc.live.pusher;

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
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.basic.AlivcBasicLivePusherImpl;
import com.alivc.live.pusher.rtc.AlivcRTCLivePusherImpl;

import org.webrtc.utils.AlivcLog;

/**
 * 推流器. init 按配置的推流模式创建实现 (基础模式: AlivcBasicLivePusherImpl, 互动模式:
 * AlivcRTCLivePusherImpl), 先把自己交给它
 * (setLivePusherReference, 回调里的 pusher 参数就是它), 之后的调用都交给这个实现. destroy 之后实现
 * 不能再用, 下一次 init 会创建新的实现. 监听器可以在 init 之前设置, 创建实现时交给它.
 */
@Visible
public class AlivcLivePusher {
    /**
     * Log tag; destroy's warning is its only use here.
     */
    private static final String TAG = "AlivcLivePusher";

    /**
     * Null before the first init and after each destroy. It is created once per init cycle, so a
     * second init without destroy keeps the same implementation, even if the new config asks for
     * the other mode.
     */
    private LivePusherApi mImpl = null;

    /**
     * These fields are kept even while mImpl is null, so init can pass them to a fresh
     * implementation. A null stored here is skipped by init rather than set on the new
     * implementation.
     */
    private AlivcLivePushInfoListener mInfoListener;
    private AlivcLivePushErrorListener mErrorListener;
    private AlivcLivePushNetworkListener mNetworkListener;
    private AlivcLivePushBGMListener mBGMListener;
    private AlivcLivePushAudioFrameListener mAudioFrameListener;
    private RenderContextListener mRenderContextListener;

    /**
     * Builds an implementation only when none exists, then always calls its init. Example: init
     * with an interactive config, then init with a basic config and no destroy in between. The
     * second call still uses AlivcRTCLivePusherImpl, whose init runs again with the basic config.
     */
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            // Only an interactive-mode config selects the RTC implementation. A null config or any
            // other mode falls to basic mode, and the null config is still passed to impl.init
            // below.
            LivePusherApi impl = config != null && config.getLivePushMode() == AlivcLiveMode.AlivcLiveInteractiveMode
                    ? new AlivcRTCLivePusherImpl() : new AlivcBasicLivePusherImpl();
            // Set before any listener and before impl.init runs, so the implementation already
            // holds this wrapper, the pusher its callbacks report, while it initializes.
            impl.setLivePusherReference(this);
            // Only non-null cached listeners are passed on. The check runs per listener, so any
            // mix of set and unset listeners works.
            if (mInfoListener != null) impl.setLivePushInfoListener(mInfoListener);
            if (mErrorListener != null) impl.setLivePushErrorListener(mErrorListener);
            if (mNetworkListener != null) impl.setLivePushNetworkListener(mNetworkListener);
            if (mBGMListener != null) impl.setLivePushBGMListener(mBGMListener);
            if (mAudioFrameListener != null) impl.setLivePushAudioFrameListener(mAudioFrameListener);
            if (mRenderContextListener != null) impl.setLivePushRenderContextListener(mRenderContextListener);
            // Assigned after wiring but before impl.init. If init throws, mImpl stays set, so a
            // retry reuses this implementation and destroy can still release it.
            mImpl = impl;
        }
        // Runs on every call to init, including repeat calls. IllegalArgumentException and
        // IllegalStateException from the implementation propagate unchanged.
        mImpl.init(context, config);
    }

    /**
     * A second destroy, or a destroy before any init, only logs a warning.
     */
    public void destroy() throws IllegalStateException {
        if (mImpl == null) {
            AlivcLog.w(TAG, "destroy: not initialized");
            return;
        }
        LivePusherApi impl = mImpl;
        // Cleared before impl.destroy, so if destroy throws, the wrapper is already uninitialized
        // and the next init builds a new implementation. Calls made meanwhile fall back instead of
        // reaching a half-destroyed object.
        mImpl = null;
        impl.destroy();
    }

    /**
     * The same pattern holds for all six listener setters: cache the listener for future
     * implementations, and apply it now if an implementation exists. Passing null clears the cache
     * and is forwarded to the current implementation.
     */
    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        mInfoListener = listener;
        if (mImpl != null) mImpl.setLivePushInfoListener(listener);
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        mErrorListener = listener;
        if (mImpl != null) mImpl.setLivePushErrorListener(listener);
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        mNetworkListener = listener;
        if (mImpl != null) mImpl.setLivePushNetworkListener(listener);
    }

    public void setLivePushBGMListener(AlivcLivePushBGMListener listener) {
        mBGMListener = listener;
        if (mImpl != null) mImpl.setLivePushBGMListener(listener);
    }

    public void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener listener) {
        mAudioFrameListener = listener;
        if (mImpl != null) mImpl.setLivePushAudioFrameListener(listener);
    }

    public void setLivePushRenderContextListener(RenderContextListener listener) {
        mRenderContextListener = listener;
        if (mImpl != null) mImpl.setLivePushRenderContextListener(listener);
    }

    /**
     * Int-returning calls yield -1 with no implementation. Any other code, including a -1 of its
     * own, comes from the implementation, so the two cannot be told apart by value.
     */
    public int addDynamicsAddons(String addsonResPath, float positionX, float positionY, float width, float height) throws IllegalArgumentException {
        return mImpl != null ? mImpl.addDynamicsAddons(addsonResPath, positionX, positionY, width, height) : -1;
    }

    public int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig config) {
        return mImpl != null ? mImpl.addExternalAudioStream(config) : -1;
    }

    /**
     * Void calls are dropped silently with no implementation: no exception and no log. Both
     * addWaterMark overloads behave the same way.
     */
    public void addWaterMark(Bitmap image, float positionX, float positionY, float localWidth) {
        if (mImpl != null) mImpl.addWaterMark(image, positionX, positionY, localWidth);
    }

    public void addWaterMark(String waterMarkName, float positionX, float positionY, float localWidth) {
        if (mImpl != null) mImpl.addWaterMark(waterMarkName, positionX, positionY, localWidth);
    }

    public void changeResolution(AlivcResolutionEnum newResolution) {
        if (mImpl != null) mImpl.changeResolution(newResolution);
    }

    public int enableAudioFrameObserver(boolean enable, AlivcLiveAudioSource source, AlivcLiveAudioFrameObserverConfig config) {
        return mImpl != null ? mImpl.enableAudioFrameObserver(enable, source, config) : -1;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, int report_vad) {
        return mImpl != null ? mImpl.enableAudioVolumeIndication(interval, smooth, report_vad) : -1;
    }

    public int enableLocalCamera(boolean enable) {
        return mImpl != null ? mImpl.enableLocalCamera(enable) : -1;
    }

    public int enableSEIVideoStream(boolean enable) {
        return mImpl != null ? mImpl.enableSEIVideoStream(enable) : -1;
    }

    public int enableSpeakerphone(boolean enable) {
        return mImpl != null ? mImpl.enableSpeakerphone(enable) : -1;
    }

    /**
     * The throws clause covers the implementation's exceptions. Before init or after destroy, the
     * wrapper returns without throwing.
     */
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalStateException {
        if (mImpl != null) mImpl.focusCameraAtAdjustedPoint(x, y, autoFocus);
    }

    public int getAudioEffectPlayoutVolume(int effectId) {
        return mImpl != null ? mImpl.getAudioEffectPlayoutVolume(effectId) : -1;
    }

    public int getAudioEffectPublishVolume(int effectId) {
        return mImpl != null ? mImpl.getAudioEffectPublishVolume(effectId) : -1;
    }

    public int getBGMCurrentPosition() {
        return mImpl != null ? mImpl.getBGMCurrentPosition() : -1;
    }

    public int getBGMDuration() {
        return mImpl != null ? mImpl.getBGMDuration() : -1;
    }

    /**
     * Null fallback; the same holds for getLastError, getLivePushStatsInfo, getLiveTraceId,
     * getParameter, getPushUrl, getVideoCodecType and getVideoConfig.
     */
    public AlivcLiveVideoCodecManufacturer getCurrentEncoderManufacturer(boolean isVideo) {
        return mImpl != null ? mImpl.getCurrentEncoderManufacturer(isVideo) : null;
    }

    public int getCurrentExposure() {
        return mImpl != null ? mImpl.getCurrentExposure() : -1;
    }

    /**
     * The one reference getter whose fallback is not null, so callers can read the state before
     * init without a null check.
     */
    public AlivcLivePushStats getCurrentStatus() {
        return mImpl != null ? mImpl.getCurrentStatus() : AlivcLivePushStats.IDLE;
    }

    /**
     * Declared to throw IllegalStateException, yet it returns -1 rather than throwing when
     * uninitialized.
     */
    public int getCurrentZoom() throws IllegalStateException {
        return mImpl != null ? mImpl.getCurrentZoom() : -1;
    }

    public AlivcLivePushError getLastError() {
        return mImpl != null ? mImpl.getLastError() : null;
    }

    /**
     * A non-null result is whatever object the implementation returns; its rtcStats field may
     * still be null.
     */
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        return mImpl != null ? mImpl.getLivePushStatsInfo() : null;
    }

    public String getLiveTraceId() {
        return mImpl != null ? mImpl.getLiveTraceId() : null;
    }

    public int getMaxZoom() throws IllegalStateException {
        return mImpl != null ? mImpl.getMaxZoom() : -1;
    }

    /**
     * A null result can mean either no implementation or the implementation's own answer for that
     * key.
     */
    public String getParameter(String key) {
        return mImpl != null ? mImpl.getParameter(key) : null;
    }

    public String getPushUrl() {
        return mImpl != null ? mImpl.getPushUrl() : null;
    }

    public int getSupportedMaxExposure() {
        return mImpl != null ? mImpl.getSupportedMaxExposure() : -1;
    }

    public int getSupportedMinExposure() {
        return mImpl != null ? mImpl.getSupportedMinExposure() : -1;
    }

    public AlivcEncodeType getVideoCodecType() {
        return mImpl != null ? mImpl.getVideoCodecType() : null;
    }

    public AlivcLivePushVideoConfig getVideoConfig() {
        return mImpl != null ? mImpl.getVideoConfig() : null;
    }

    /**
     * Audio and video input, whether by array or by native pointer, is forwarded unchecked. Before
     * init the frames are discarded, and the caller keeps ownership of the data.
     */
    public void inputStreamAudioData(byte[] data, int size, int sampleRate, int channel, long pts) {
        if (mImpl != null) mImpl.inputStreamAudioData(data, size, sampleRate, channel, pts);
    }

    public void inputStreamAudioPtr(long ptr, int size, int sampleRate, int channel, long pts) {
        if (mImpl != null) mImpl.inputStreamAudioPtr(ptr, size, sampleRate, channel, pts);
    }

    public void inputStreamVideoData(byte[] data, int size, int width, int height, int rotation, long pts, int format) {
        if (mImpl != null) mImpl.inputStreamVideoData(data, size, width, height, rotation, pts, format);
    }

    public void inputStreamVideoPtr(long ptr, int size, int width, int height, int rotation, long pts, int format) {
        if (mImpl != null) mImpl.inputStreamVideoPtr(ptr, size, width, height, rotation, pts, format);
    }

    /**
     * False with no implementation, so "uninitialized" and "not supported" look the same to the
     * caller.
     */
    public boolean isCameraSupportAutoFocus() {
        return mImpl != null ? mImpl.isCameraSupportAutoFocus() : false;
    }

    public boolean isCameraSupportFlash() {
        return mImpl != null ? mImpl.isCameraSupportFlash() : false;
    }

    public boolean isNetworkPushing() throws IllegalStateException {
        return mImpl != null ? mImpl.isNetworkPushing() : false;
    }

    /**
     * False before init, which matches an initialized pusher that is not pushing.
     */
    public boolean isPushing() throws IllegalStateException {
        return mImpl != null ? mImpl.isPushing() : false;
    }

    public boolean isSpeakerphoneOn() {
        return mImpl != null ? mImpl.isSpeakerphoneOn() : false;
    }

    public int muteLocalCamera(boolean muteCamera) {
        return mImpl != null ? mImpl.muteLocalCamera(muteCamera) : -1;
    }

    /**
     * Pause, resume and restart go straight to the implementation; the wrapper keeps no state of
     * its own about them.
     */
    public void pause() throws IllegalStateException {
        if (mImpl != null) mImpl.pause();
    }

    public int pauseAllAudioEffects() {
        return mImpl != null ? mImpl.pauseAllAudioEffects() : -1;
    }

    public int pauseAudioEffect(int soundId) {
        return mImpl != null ? mImpl.pauseAudioEffect(soundId) : -1;
    }

    public void pauseBGM() throws IllegalStateException {
        if (mImpl != null) mImpl.pauseBGM();
    }

    public void pauseScreenCapture() throws IllegalStateException {
        if (mImpl != null) mImpl.pauseScreenCapture();
    }

    /**
     * Audio-effect calls return -1 with no implementation, for preload, play, pause, resume, stop,
     * unload and the volume getters and setters.
     */
    public int playAudioEffect(int effectId, String filePath, AlivcLiveAudioEffectConfig audioEffectConfig) {
        return mImpl != null ? mImpl.playAudioEffect(effectId, filePath, audioEffectConfig) : -1;
    }

    public int preloadAudioEffect(int soundId, String path) {
        return mImpl != null ? mImpl.preloadAudioEffect(soundId, path) : -1;
    }

    public int pushExternalAudioStream(int streamId, AlivcLivePushAudioFrame frame) {
        return mImpl != null ? mImpl.pushExternalAudioStream(streamId, frame) : -1;
    }

    public int pushExternalVideoFrame(AlivcLivePusherRawDataSample param, AlivcLivePlayVideoStreamType streamId) {
        return mImpl != null ? mImpl.pushExternalVideoFrame(param, streamId) : -1;
    }

    /**
     * Forwards the given URL as-is; the wrapper neither checks nor stores it.
     */
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        if (mImpl != null) mImpl.reconnectPushAsync(pushUrl);
    }

    /**
     * The new URL is passed on without caching, so a call made before init is lost rather than
     * applied later.
     */
    public void refreshPushURLToken(String pushUrl) {
        if (mImpl != null) mImpl.refreshPushURLToken(pushUrl);
    }

    public void removeDynamicsAddons(int addonID) {
        if (mImpl != null) mImpl.removeDynamicsAddons(addonID);
    }

    public int removeExternalAudioStream(int streamId) {
        return mImpl != null ? mImpl.removeExternalAudioStream(streamId) : -1;
    }

    public void restartPush() throws IllegalStateException {
        if (mImpl != null) mImpl.restartPush();
    }

    public void restartPushAsync() throws IllegalStateException {
        if (mImpl != null) mImpl.restartPushAsync();
    }

    public void resume() throws IllegalStateException {
        if (mImpl != null) mImpl.resume();
    }

    public int resumeAllAudioEffects() {
        return mImpl != null ? mImpl.resumeAllAudioEffects() : -1;
    }

    public void resumeAsync() throws IllegalStateException {
        if (mImpl != null) mImpl.resumeAsync();
    }

    public int resumeAudioEffect(int soundId) {
        return mImpl != null ? mImpl.resumeAudioEffect(soundId) : -1;
    }

    public void resumeBGM() throws IllegalStateException {
        if (mImpl != null) mImpl.resumeBGM();
    }

    public void resumeScreenCapture() throws IllegalStateException {
        if (mImpl != null) mImpl.resumeScreenCapture();
    }

    public int sendDataChannelMessage(String msg) {
        return mImpl != null ? mImpl.sendDataChannelMessage(msg) : -1;
    }

    /**
     * Both sendMessage overloads forward their arguments unchanged; the five-argument form adds
     * only sendFlag.
     */
    public void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability) {
        if (mImpl != null) mImpl.sendMessage(msg, repeatCount, repeatDelay, reliability);
    }

    public void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability, int sendFlag) {
        if (mImpl != null) mImpl.sendMessage(msg, repeatCount, repeatDelay, reliability, sendFlag);
    }

    public int setAllAudioEffectsPlayoutVolume(int volume) {
        return mImpl != null ? mImpl.setAllAudioEffectsPlayoutVolume(volume) : -1;
    }

    public int setAllAudioEffectsPublishVolume(int volume) {
        return mImpl != null ? mImpl.setAllAudioEffectsPublishVolume(volume) : -1;
    }

    public void setAudioDenoise(boolean enable) {
        if (mImpl != null) mImpl.setAudioDenoise(enable);
    }

    public int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        return mImpl != null ? mImpl.setAudioEffectBeautifyMode(mode) : -1;
    }

    public int setAudioEffectEqualizationParam(AlivcLiveAudioEffectEqualizationBandFrequency frequency, float gain) {
        return mImpl != null ? mImpl.setAudioEffectEqualizationParam(frequency, gain) : -1;
    }

    public int setAudioEffectPitchValue(double gear) {
        return mImpl != null ? mImpl.setAudioEffectPitchValue(gear) : -1;
    }

    public int setAudioEffectPlayoutVolume(int id, int volume) {
        return mImpl != null ? mImpl.setAudioEffectPlayoutVolume(id, volume) : -1;
    }

    public int setAudioEffectPublishVolume(int id, int volume) {
        return mImpl != null ? mImpl.setAudioEffectPublishVolume(id, volume) : -1;
    }

    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode mode) {
        return mImpl != null ? mImpl.setAudioEffectReverbMode(mode) : -1;
    }

    public int setAudioEffectReverbParamType(AlivcLiveAudioEffectReverbParamType paramType, float paramValue) {
        return mImpl != null ? mImpl.setAudioEffectReverbParamType(paramType, paramValue) : -1;
    }

    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {
        return mImpl != null ? mImpl.setAudioEffectVoiceChangeMode(mode) : -1;
    }

    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profileQualityMode) {
        return mImpl != null ? mImpl.setAudioProfile(profileQualityMode) : -1;
    }

    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {
        if (mImpl != null) mImpl.setAutoFocus(autoFocus);
    }

    public void setBGMEarsBack(boolean enable) throws IllegalStateException {
        if (mImpl != null) mImpl.setBGMEarsBack(enable);
    }

    public void setBGMLoop(boolean bgmLoop) throws IllegalStateException {
        if (mImpl != null) mImpl.setBGMLoop(bgmLoop);
    }

    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        if (mImpl != null) mImpl.setBGMVolume(volume);
    }

    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        if (mImpl != null) mImpl.setCaptureVolume(volume);
    }

    public int setChannelProfile(AlivcLiveChannelProfile profile) {
        return mImpl != null ? mImpl.setChannelProfile(profile) : -1;
    }

    /**
     * Custom filters and detectors are not cached like listeners. Setting one before init has no
     * effect, and it is not reapplied after a new init.
     */
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter customAudioFilter) {
        if (mImpl != null) mImpl.setCustomAudioFilter(customAudioFilter);
    }

    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) {
        if (mImpl != null) mImpl.setCustomDetect(customDetect);
    }

    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) {
        if (mImpl != null) mImpl.setCustomFilter(customFilter);
    }

    public void setExposure(int exposure) {
        if (mImpl != null) mImpl.setExposure(exposure);
    }

    public int setExternalAudioStreamPlayoutVolume(int id, int volume) {
        return mImpl != null ? mImpl.setExternalAudioStreamPlayoutVolume(id, volume) : -1;
    }

    public int setExternalAudioStreamPublishVolume(int id, int volume) {
        return mImpl != null ? mImpl.setExternalAudioStreamPublishVolume(id, volume) : -1;
    }

    public void setExternalVideoSource(boolean enableSource, boolean enableAutoResolution, AlivcLivePlayVideoStreamType streamType, AlivcPreviewDisplayMode previewMode) {
        if (mImpl != null) mImpl.setExternalVideoSource(enableSource, enableAutoResolution, streamType, previewMode);
    }

    public void setFlash(boolean enableFlash) throws IllegalStateException {
        if (mImpl != null) mImpl.setFlash(enableFlash);
    }

    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {
        return mImpl != null ? mImpl.setLiveMixTranscodingConfig(config) : -1;
    }

    /**
     * Bitrate checks happen in the implementation. Before init an out-of-range value is ignored
     * rather than rejected.
     */
    public void setMinVideoBitrate(int minVideoBitrate) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.setMinVideoBitrate(minVideoBitrate);
    }

    public int setMixedWithMic(boolean mixWithMic) {
        return mImpl != null ? mImpl.setMixedWithMic(mixWithMic) : -1;
    }

    /**
     * Two overloads; the second also passes a mute mode. Neither is remembered across destroy and
     * init.
     */
    public void setMute(boolean mute) throws IllegalStateException {
        if (mImpl != null) mImpl.setMute(mute);
    }

    public void setMute(boolean mute, AlivcLiveMuteLocalAudioMode mode) {
        if (mImpl != null) mImpl.setMute(mute, mode);
    }

    public int setParameter(String params) {
        return mImpl != null ? mImpl.setParameter(params) : -1;
    }

    public void setPreviewMirror(boolean mirror) throws IllegalStateException {
        if (mImpl != null) mImpl.setPreviewMirror(mirror);
    }

    public void setPreviewMode(AlivcPreviewDisplayMode mode) throws IllegalStateException {
        if (mImpl != null) mImpl.setPreviewMode(mode);
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        if (mImpl != null) mImpl.setPreviewOrientation(orientation);
    }

    public void setPushMirror(boolean mirror) throws IllegalStateException {
        if (mImpl != null) mImpl.setPushMirror(mirror);
    }

    public void setQualityMode(AlivcQualityModeEnum qualityModeEnum) throws IllegalStateException {
        if (mImpl != null) mImpl.setQualityMode(qualityModeEnum);
    }

    public void setScreenOrientation(int orientation) {
        if (mImpl != null) mImpl.setScreenOrientation(orientation);
    }

    public void setTargetVideoBitrate(int targetVideoBitrate) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.setTargetVideoBitrate(targetVideoBitrate);
    }

    /**
     * The video config is not stored here either. Only the implementation holds it, so
     * getVideoConfig returns null before init.
     */
    public void setVideoConfig(AlivcLivePushVideoConfig alivcLivePushVideoConfig) {
        if (mImpl != null) mImpl.setVideoConfig(alivcLivePushVideoConfig);
    }

    public int setVideoMirrorMode(AlivcLiveVideoMirrorMode mode) {
        return mImpl != null ? mImpl.setVideoMirrorMode(mode) : -1;
    }

    public void setWatermarkVisible(boolean visible) {
        if (mImpl != null) mImpl.setWatermarkVisible(visible);
    }

    public void setZoom(int zoom) throws IllegalStateException {
        if (mImpl != null) mImpl.setZoom(zoom);
    }

    /**
     * Without an implementation, the snapshot listener is never called back.
     */
    public void snapshot(int width, int height, AlivcSnapshotListener alivcSnapshotListener) {
        if (mImpl != null) mImpl.snapshot(width, height, alivcSnapshotListener);
    }

    public int startAudioCapture(boolean audioOnly) {
        return mImpl != null ? mImpl.startAudioCapture(audioOnly) : -1;
    }

    public int startBGMAsync(String file) throws IllegalStateException {
        return mImpl != null ? mImpl.startBGMAsync(file) : -1;
    }

    public int startBGMAsync(String file, AlivcLiveBGMConfig alivcLiveBGMConfig) {
        return mImpl != null ? mImpl.startBGMAsync(file, alivcLiveBGMConfig) : -1;
    }

    public int startCamera(SurfaceView surface) throws IllegalStateException {
        return mImpl != null ? mImpl.startCamera(surface) : -1;
    }

    public int startCameraMix(float mainviewWidth, float mainviewHeight, float mainviewPositionX, float mainviewPositionY) {
        return mImpl != null ? mImpl.startCameraMix(mainviewWidth, mainviewHeight, mainviewPositionX, mainviewPositionY) : -1;
    }

    public int startIntelligentDenoise() {
        return mImpl != null ? mImpl.startIntelligentDenoise() : -1;
    }

    public int startLastMileDetect(AlivcLiveNetworkQualityProbeConfig alivcLiveNetworkQualityProbeConfig) {
        return mImpl != null ? mImpl.startLastMileDetect(alivcLiveNetworkQualityProbeConfig) : -1;
    }

    public int startLocalDualAudioStream() {
        return mImpl != null ? mImpl.startLocalDualAudioStream() : -1;
    }

    /**
     * False with no implementation, so the caller cannot tell "recording refused" from "not
     * initialized".
     */
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        return mImpl != null ? mImpl.startLocalRecord(config) : false;
    }

    /**
     * The preview view is ignored before init; the declared exceptions come only from the
     * implementation.
     */
    public void startPreview(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.startPreview(previewView);
    }

    public void startPreviewAsync(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.startPreviewAsync(previewView);
    }

    public void stopPreview() throws IllegalStateException {
        if (mImpl != null) mImpl.stopPreview();
    }

    /**
     * No pushURL check happens in the wrapper. A null or malformed URL reaches the implementation,
     * which decides how to reject it.
     */
    public void startPush(String pushURL) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.startPush(pushURL);
    }

    public void startPushAsync(String pushURL) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.startPushAsync(pushURL);
    }

    public void stopPush() throws IllegalStateException {
        if (mImpl != null) mImpl.stopPush();
    }

    public void switchCamera() throws IllegalStateException {
        if (mImpl != null) mImpl.switchCamera();
    }

    public int stopIntelligentDenoise() {
        return mImpl != null ? mImpl.stopIntelligentDenoise() : -1;
    }

    public void stopBGMAsync() throws IllegalStateException {
        if (mImpl != null) mImpl.stopBGMAsync();
    }

    public void stopCamera() {
        if (mImpl != null) mImpl.stopCamera();
    }

    public void stopCameraMix() {
        if (mImpl != null) mImpl.stopCameraMix();
    }

    /**
     * The FrameLayout overload forwards the context, container and mix flag together;
     * updatePreview below takes the same three arguments.
     */
    public void startPreview(Context context, FrameLayout container, boolean enableMixCamera) throws IllegalArgumentException, IllegalStateException {
        if (mImpl != null) mImpl.startPreview(context, container, enableMixCamera);
    }

    public void updatePreview(Context context, FrameLayout container, boolean enableMixCamera) {
        if (mImpl != null) mImpl.updatePreview(context, container, enableMixCamera);
    }

    public int stopLocalDualAudioStream() {
        return mImpl != null ? mImpl.stopLocalDualAudioStream() : -1;
    }

    /**
     * Screen sharing start and stop return -1 before init, like the other int calls.
     */
    public int startScreenShare() {
        return mImpl != null ? mImpl.startScreenShare() : -1;
    }

    public int stopScreenShare() {
        return mImpl != null ? mImpl.stopScreenShare() : -1;
    }

    public void stopLocalRecord() {
        if (mImpl != null) mImpl.stopLocalRecord();
    }

    public int stopAudioCapture() {
        return mImpl != null ? mImpl.stopAudioCapture() : -1;
    }

    public int stopAudioEffect(int effectId) {
        return mImpl != null ? mImpl.stopAudioEffect(effectId) : -1;
    }

    public int stopAllAudioEffects() {
        return mImpl != null ? mImpl.stopAllAudioEffects() : -1;
    }

    public int unloadAudioEffect(int effectId) {
        return mImpl != null ? mImpl.unloadAudioEffect(effectId) : -1;
    }

    /**
     * Stops the detection started by startLastMileDetect. Its results arrive through the network
     * listener's onLastMileDetectResult callbacks.
     */
    public int stopLastMileDetect() {
        return mImpl != null ? mImpl.stopLastMileDetect() : -1;
    }

    // Mixing calls that only the basic mode has.

    private AlivcBasicLivePusherImpl basicImpl() {
        // instanceof is false for null, so this returns null both before init and when the RTC
        // implementation is active. The cast runs only after the check passes.
        return mImpl instanceof AlivcBasicLivePusherImpl ? (AlivcBasicLivePusherImpl) mImpl : null;
    }

    public int addMixAudio(int mixAudioId, AlivcSoundFormat soundFormat, int soundSize) {
        // basicImpl() is called twice, once for the check and once for the call; both read mImpl,
        // so nothing changes between them on a single thread. Returns -1 in interactive mode as
        // well as before init.
        return basicImpl() != null ? basicImpl().addMixAudio(mixAudioId, soundFormat, soundSize) : -1;
    }

    public int addMixVideo(AlivcImageFormat imageFormat, int imageWidth, int imageHeight, int layer, float positionX, float positionY, float width, float height, boolean enableMirror) {
        return basicImpl() != null ? basicImpl().addMixVideo(imageFormat, imageWidth, imageHeight, layer, positionX, positionY, width, height, enableMirror) : -1;
    }

    /**
     * Removing a mix track outside basic mode does nothing.
     */
    public void removeMixAudio(int mixAudioId) {
        if (basicImpl() != null) basicImpl().removeMixAudio(mixAudioId);
    }

    public void removeMixVideo(int mixVideoId) {
        if (basicImpl() != null) basicImpl().removeMixVideo(mixVideoId);
    }

    /**
     * The && short-circuits, so without a basic implementation this returns false and never
     * touches the data.
     */
    public boolean inputMixAudioData(int trackId, byte[] data, int size, long pts) {
        return basicImpl() != null && basicImpl().inputMixAudioData(trackId, data, size, pts);
    }

    public boolean inputMixAudioPtr(int trackId, long ptr, int size, long pts) {
        return basicImpl() != null && basicImpl().inputMixAudioPtr(trackId, ptr, size, pts);
    }

    /**
     * Texture input for a mix track is dropped when the active implementation is not basic mode.
     */
    public void inputMixTexture(int trackId, int texture, int width, int height, long timeStampNs, int rotation) {
        if (basicImpl() != null) basicImpl().inputMixTexture(trackId, texture, width, height, timeStampNs, rotation);
    }

    public void inputMixVideoData(int trackId, byte[] data, int size, int width, int height, int rotation, long pts, int format) {
        if (basicImpl() != null) basicImpl().inputMixVideoData(trackId, data, size, width, height, rotation, pts, format);
    }

    public void inputMixVideoPtr(int trackId, long ptr, int size, int width, int height, int rotation, long pts, int format) {
        if (basicImpl() != null) basicImpl().inputMixVideoPtr(trackId, ptr, size, width, height, rotation, pts, format);
    }

    /**
     * The stream texture is forwarded only in basic mode. In interactive mode and before init it
     * is dropped.
     */
    public void inputStreamTexture(int texture, int width, int height, int rotation, long timeStampNs, int mirror, long shareContext) {
        if (basicImpl() != null) basicImpl().inputStreamTexture(texture, width, height, rotation, timeStampNs, mirror, shareContext);
    }

    /**
     * Returns -1 outside basic mode; ptsSlot is passed through unchanged.
     */
    public int mixStreamChangePosition(int ptsSlot, float x, float y, float width, float height) {
        return basicImpl() != null ? basicImpl().mixStreamChangePosition(ptsSlot, x, y, width, height) : -1;
    }

    public void mixStreamMirror(int ptsSlot, boolean mirror) {
        if (basicImpl() != null) basicImpl().mixStreamMirror(ptsSlot, mirror);
    }

    public int mixStreamRequireMain(int ptsSlot, boolean isMain) {
        return basicImpl() != null ? basicImpl().mixStreamRequireMain(ptsSlot, isMain) : -1;
    }

    /**
     * Moves the main stream in basic mode only. Elsewhere it does nothing and gives no error.
     */
    public void setMainStreamPosition(float x, float y, float width, float height) {
        if (basicImpl() != null) basicImpl().setMainStreamPosition(x, y, width, height);
    }
}
