package com.alivc.live.pusher.rtc;

import android.content.Context;
import com.alivc.live.annotations.AlivcLiveAudioSource;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLiveAudioFrameObserverConfig;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.utils.AlivcLog;

@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

    private static final String TAG = "AlivcRTCLivePusherImpl";

    /**
     * The fair lock grants waiting init/destroy callers in arrival order.
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);
    private volatile boolean isInitialized = false;

    /**
     * This is a process-wide singleton, so engine state such as the external audio stream id is
     * shared with anything else using it.
     */
    private final RtcPushEngine rtcEngineProxy = RtcPushEngine.getInstance();
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();

    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");

    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    /**
     * -1 means no external audio stream has been added by this pusher yet. It is volatile because
     * audio input may arrive on a different thread from init/destroy.
     */
    private volatile int mExternalAudioStreamId = -1;

    /**
     * This is returned as is by getLivePushStatsInfo, so callers must allow null.
     */
    private AlivcLivePushStatsInfo mCurrentPushStatsInfo = null;

    @Override
    public void destroy() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] destroy");

        if (!isInitialized) {
            AlivcLog.w(TAG, "already destroyed");
            return;
        }

        // Re-checked under the lock so that concurrent destroy calls run doDestroy only once. The
        // unlocked check above is only a fast path through the volatile flag.
        mCallMethodLock.lock();
        try {
            if (isInitialized) {
                doDestroy();
                // The flag is cleared only after doDestroy returns. If it throws, the pusher still
                // counts as initialized and destroy can be retried.
                this.isInitialized = false;

                AlivcLog.i(TAG, "destroy: [end]");
            }
        } finally {
            mCallMethodLock.unlock();
        }
    }

    @Override
    public int enableAudioFrameObserver(boolean isLocal, AlivcLiveAudioSource audioSource, AlivcLiveAudioFrameObserverConfig config) {
        AlivcLog.i(TAG, "[API-Pusher] enableAudioFrameObserver: ["
                + isLocal + "][" + audioSource + "][" + config + "]");

        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        // -1 signals that no engine is available. Otherwise the engine's own return code is passed
        // through.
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

        // -1 when the push has no video. The call goes through the same singleton held in
        // rtcEngineProxy.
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
        // -1 when audio is off or no engine is available, so callers cannot tell these cases apart
        // from an engine error.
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
        AlivcLiveVideoCodecManufacturer result = AlivcLiveVideoCodecManufacturer.UNKNOWN;
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine != null) {
            // isCamera selects the camera stream; false selects the screen stream.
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
        // Exposure values fall back to 0 without an engine and are truncated to int.
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetCurrentExposure())) : 0;
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentStatus");
        // This always returns null; stats are exposed through getLivePushStatsInfo instead.
        return null;
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] getCurrentZoom");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        // Without an engine the zoom defaults to 1. If the engine reports a fractional factor, the
        // int cast truncates it, so 2.7 becomes 2.
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetCurrentZoom())) : 1;
    }

    @Override
    public AlivcLivePushError getLastError() {
        // In this mode the call logs an error yet always returns success.
        AlivcLog.e(TAG, "[API-Pusher] getLastError failed! " +
                "In interactive mode, this API is not supported!");
        return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        return mCurrentPushStatsInfo;
    }

    @Override
    public String getLiveTraceId() {
        // There is always an empty trace id in this mode.
        return "";
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] getMaxZoom");
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        // The same fallback of 1 and truncation apply to the maximum zoom factor.
        return (aliRtcEngine != null) ? ((int) (aliRtcEngine.GetCameraMaxZoomFactor())) : 1;
    }

    @Override
    public String getParameter(String key) {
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
        // Any encoder format other than H265 is reported as H264. Null means the engine is
        // unavailable.
        return (aliRtcEngine.getVideoCodecType(AliRtcEngine.AliRtcVideoCodecKindType.AliRtcVideoCodecKind_Encoder) == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatH265) ?
                AlivcEncodeType.Encode_TYPE_H265 :
                AlivcEncodeType.Encode_TYPE_H264;
    }

    @Override
    public AlivcLivePushVideoConfig getVideoConfig() {
        // Null until init has stored a push config.
        final AlivcLivePushVideoConfig result = ((this.mAlivcLivePushConfig != null) ? (this.mAlivcLivePushConfig.getVideoConfig()) : (null));
        AlivcLog.i(TAG, "[API-Pusher] getVideoConfig: [" + result + "]");
        return result;
    }

    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] init");
        if (isInitialized) {
            AlivcLog.w(TAG, "already initialized!");
            return;
        }

        // Same double-checked pattern as destroy, so doInit runs once even under concurrent init
        // calls. If doInit throws, the flag stays false and the finally still releases the lock.
        mCallMethodLock.lock();
        try {
            if (!isInitialized) {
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
        // Frames are silently dropped unless this is an external-stream push with audio and an
        // engine is available.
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
            // This is set before the external stream is added, so the device recorder is off by
            // the time pushed PCM starts flowing.
            aliRtcEngine.setParameter("{\"audio\":{\"enable_system_audio_device_record\":\"FALSE\"}}");
            AliRtcEngine.AliRtcExternalAudioStreamConfig config = new AliRtcEngine.AliRtcExternalAudioStreamConfig();
            config.sampleRate = sampleRate;
            config.channels = channels;
            // The new id is kept here and on the shared engine proxy. The proxy's id decides
            // whether a stream is created; this field decides whether frames are pushed.
            mExternalAudioStreamId = aliRtcEngine.addExternalAudioStream(config);
            rtcEngineProxy.setExternalAudioStreamId(mExternalAudioStreamId);
            AlivcLog.i(TAG, "inputStreamAudioData: [end]["
                    + mExternalAudioStreamId + "][" + dataLength + "][" + sampleRate + "][" + channels + "]");
        }

        // Any negative id returned by addExternalAudioStream keeps this branch closed for every
        // later frame.
        if (mExternalAudioStreamId != -1) {
            // 16-bit PCM samples
            AliRtcEngine.AliRtcAudioFrame audioFrame = new AliRtcEngine.AliRtcAudioFrame();
            audioFrame.data = dataAddress;
            // Each sample is 16-bit, so numSamples counts samples per channel: 3840 bytes of
            // stereo gives 3840 / (2 * 2) = 960. A channels value of 0 throws ArithmeticException
            // here, and a length that is not a multiple of channels * 2 drops the trailing bytes.
            audioFrame.numSamples = dataLength / (channels * 2);
            audioFrame.numChannels = channels;
            audioFrame.sampleRate = sampleRate;
            audioFrame.bytesPerSample = 2;
            // The frame goes to the id held by the proxy, not this field. So if the proxy already
            // held an id and this field is still -1, the check above skips the push and the frame
            // is dropped.
            aliRtcEngine.pushExternalAudioStreamRawData(rtcEngineProxy.getExternalAudioStreamId(),
                    audioFrame);
            // The audio counter is fed with the caller's dts, and only for frames that reached the
            // engine.
            this.audioStreamFrameCounter.onFrame(dts_ms);
        }
    }

    @Override
    public void inputStreamAudioPtr(long dataPtr, int dataLength, int sampleRate, int channels, long timestamp) {
        // The native pointer is turned into a byte array and then follows the same path as
        // inputStreamAudioData; dataLength is passed through unchanged.
        this.inputStreamAudioData(MapUtils.toByteArray(dataPtr), dataLength, sampleRate, channels, timestamp);
    }

    @Override
    public void inputStreamVideoData(byte[] address, int width, int height, int size, int videoFrameLength, long ts,
                                     int rotation) {
        // A video frame is dropped when video is off, no config is set, the configured extern
        // image format has no engine equivalent, or the engine is unavailable.
        if (!this.isPushHasVideo()) {
            return;
        }
        if (this.mAlivcLivePushConfig == null) {
            return;
        }
        // The pixel format comes from the push config, not from the frame, so every pushed frame
        // must match the configured extern main image format.
        final AliRtcEngine.AliRtcVideoFormat format = RtcTypeConverter.toRtcVideoFormat(this.mAlivcLivePushConfig.getAlivcExternMainImageFormat());
        if (format == null) {
            return;
        }
        final AliRtcEngine aliRtcEngine = this.getAliRtcEngineInstance();
        if (aliRtcEngine == null) {
            return;
        }

        final AliRtcEngine.AliRtcRawDataFrame frame = new AliRtcEngine.AliRtcRawDataFrame();
        frame.format = format;
        frame.width = width;
        frame.height = height;
        frame.rotation = rotation;
        frame.videoFrameLength = videoFrameLength;
        frame.frame = address;
        frame.timestamp = ts;

        // External video always goes to the camera track.
        aliRtcEngine.pushExternalVideoFrame(frame, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        // The video counter uses the frame timestamp passed in as ts.
        this.videoStreamFrameCounter.onFrame(ts);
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
        return true;
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        // Both pushing queries report the same proxy run state.
        return this.rtcEngineProxy.isPushRunning();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        return this.rtcEngineProxy.isPushRunning();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        AlivcLog.i(TAG, "[API-Pusher] isSpeakerphoneOn");

        final AliRtcEngine aliRtcEngine = getAliRtcEngineInstance();
        return ((aliRtcEngine != null) && (aliRtcEngine.isSpeakerOn()));
    }

    @Override
    public int muteLocalCamera(boolean mute) {
        AlivcLog.i(TAG, "[API-Pusher] muteLocalCamera: [" + mute + "]");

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
        AlivcLog.i(TAG, "[CBK-PushInfo] onAudioPublishStateChanged: [" + oldState + "->" + newState + "]");
        // Listener calls are routed through the handler. The states are final so the anonymous
        // callback can capture them.
        pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
            @Override
            public void onCallback(AlivcLivePushInfoListener listener) {
                listener.onAudioPublishStateChanged(oldState, newState);
            }
        });
    }

}
