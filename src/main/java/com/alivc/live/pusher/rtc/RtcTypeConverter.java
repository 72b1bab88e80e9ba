/*
 * Converts values between the push SDK's types and the RTC engine's through static helpers, and
 * builds the strings the engine takes: option and push-parameter JSON, a mix task id and a
 * codec-downgrade parameter. Many enum conversions go through same, which picks the target
 * constant at the source's ordinal, so each such pair must keep its constants in the same order
 * and the target must have at least as many. Null inputs either map to a chosen default or pass
 * through as null. applyTranscodingDefaults fills a mix config from the push config, and
 * toAuthInfo reads the ids from a push URL.
 */
package com.alivc.live.pusher.rtc;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveAudioEffectBeautifyMode;
import com.alivc.live.annotations.AlivcLiveAudioEffectEqualizationBandFrequency;
import com.alivc.live.annotations.AlivcLiveAudioEffectReverbParamType;
import com.alivc.live.annotations.AlivcLiveAudioFrameObserverOperationMode;
import com.alivc.live.annotations.AlivcLiveAudioFrameObserverUserDefinedInfoBitMask;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveAudioSource;
import com.alivc.live.annotations.AlivcLiveChannelProfile;
import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveRecordAudioQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaFormat;
import com.alivc.live.annotations.AlivcLiveRecordStreamType;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.player.annotations.AlivcLivePlayAudioStreamType;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
import com.alivc.live.pusher.AlivcCameraCaptureOutputPreference;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcImageFormat;
import com.alivc.live.pusher.AlivcLiveAudioEffectConfig;
import com.alivc.live.pusher.AlivcLiveAudioFrameObserverConfig;
import com.alivc.live.pusher.AlivcLiveMixStream;
import com.alivc.live.pusher.AlivcLiveMixStreamType;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushExternalAudioStreamConfig;
import com.alivc.live.pusher.AlivcLivePushLogLevel;
import com.alivc.live.pusher.AlivcLivePushVideoFrame;
import com.alivc.live.pusher.AlivcLivePusherRawDataSample;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewRotationEnum;
import com.alivc.live.pusher.AlivcVideoEncodeGopEnum;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the push SDK's types and the RTC engine's. Enums whose constants stand in the
 * same order on both sides convert by position.
 */
final class RtcTypeConverter {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private RtcTypeConverter() {
    }

    /**
     * Null gives null; otherwise a source at ordinal 2 becomes the target's constant at index 2. A
     * source ordinal past the end of the target throws ArrayIndexOutOfBoundsException.
     */
    private static <E extends Enum<E>> E same(Enum<?> value, Class<E> type) {
        return value == null ? null : type.getEnumConstants()[value.ordinal()];
    }

    /**
     * The level must not be null, since switching on a null enum throws NullPointerException. Any
     * level not listed, such as Info, becomes the engine's Info.
     */
    static AliRtcEngine.AliRtcLogLevel toSdkLogLevel(AlivcLivePushLogLevel level) {
        switch (level) {
            case AlivcLivePushLogLevelAll: return AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelVerbose;
            case AlivcLivePushLogLevelDebug: return AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelDebug;
            case AlivcLivePushLogLevelWarn: return AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelWarn;
            case AlivcLivePushLogLevelError: return AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelError;
            case AlivcLivePushLogLevelNone: return AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone;
            default: return AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelInfo;
        }
    }

    /** Takes the canvas's view out of whatever holds it, so the canvas can be dropped or rebuilt. */
    static void detachCanvasView(FrameLayout container, AliRtcEngine.AliRtcVideoCanvas canvas) {
        // A null canvas, or a canvas without a view, does nothing; the view is removed from
        // whatever parent it actually has.
        View view = canvas == null ? null : canvas.view;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static AliRtcEngine.AliRtcMuteLocalAudioMode toMuteMode(AlivcLiveMuteLocalAudioMode mode) {
        // Null gives the engine's default mode; any other mode converts by position.
        return mode == null ? AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteLocalAudioDefault : same(mode, AliRtcEngine.AliRtcMuteLocalAudioMode.class);
    }

    static AliRtcEngine.AliRtcExternalAudioStreamConfig toExternalAudioStreamConfig(AlivcLivePushExternalAudioStreamConfig config) {
        // Copies field by field; the config must not be null, since it is read without a check.
        AliRtcEngine.AliRtcExternalAudioStreamConfig rtc = new AliRtcEngine.AliRtcExternalAudioStreamConfig();
        rtc.channels = config.channels;
        rtc.sampleRate = config.sampleRate;
        rtc.playoutVolume = config.playoutVolume;
        rtc.publishVolume = config.publishVolume;
        rtc.publishStream = config.publishStream;
        return rtc;
    }

    /** A null mode mirrors nothing. */
    static AliRtcEngine.AliRtcVideoPipelineMirrorMode toMirrorMode(AlivcLiveVideoMirrorMode mode) {
        // A non-null mode converts by position.
        return mode == null ? AliRtcEngine.AliRtcVideoPipelineMirrorMode.AliRtcPipelineMirrorNone : same(mode, AliRtcEngine.AliRtcVideoPipelineMirrorMode.class);
    }

    /** A mirrored preview mirrors the front camera only while it is in use, and every camera otherwise. */
    static AliRtcEngine.AliRtcRenderMirrorMode toRenderMirrorMode(boolean isCameraFront, boolean mirror) {
        if (!mirror) {
            return AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisabled;
        }
        return isCameraFront ? AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront : AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled;
    }

    /** Scale-fill stretches, aspect-fit pads with borders (Fill), aspect-fill crops (Clip). */
    static AliRtcEngine.AliRtcRenderMode toRenderMode(AlivcPreviewDisplayMode mode) {
        // Null gives the engine's Auto mode.
        if (mode == null) {
            return AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        switch (mode) {
            case ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL: return AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeStretch;
            case ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT: return AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;
            // This branch covers ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL.
            default: return AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        }
    }

    static AliRtcEngine.AliRtcRotationMode toRotationMode(AlivcPreviewRotationEnum rotation) {
        // Null means no rotation; otherwise ROTATION_0 through ROTATION_270 must line up with the
        // engine's modes in order.
        return rotation == null ? AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0 : same(rotation, AliRtcEngine.AliRtcRotationMode.class);
    }

    static AliRtcEngine.AliRtcAudioSource toRtcAudioSource(AlivcLiveAudioSource source) {
        // There is no default here: a null source gives null.
        return same(source, AliRtcEngine.AliRtcAudioSource.class);
    }

    static AliRtcEngine.AliRtcAudioFrameObserverConfig toRtcAudioFrameObserverConfig(AlivcLiveAudioFrameObserverConfig config) {
        AliRtcEngine.AliRtcAudioFrameObserverConfig rtc = new AliRtcEngine.AliRtcAudioFrameObserverConfig();
        // A null config yields the engine config exactly as its constructor left it.
        if (config != null) {
            // When the config is given, its sample rate and channel must be set, since both are
            // dereferenced here.
            rtc.sampleRate = config.audioSampleRate.getAudioSampleRate();
            rtc.channels = config.audioChannel.getChannelCount();
            rtc.mode = same(config.mode, AliRtcEngine.AliRtcAudioFrameObserverOperationMode.class);
            // Only MIX_EXTERNAL_RENDER sets the flag to 1; any other value, null included, gives
            // 0.
            rtc.userDefinedInfo = config.userDefinedInfo == AlivcLiveAudioFrameObserverUserDefinedInfoBitMask.MIX_EXTERNAL_RENDER ? 1 : 0;
        }
        return rtc;
    }

    static AlivcLiveVideoCodecManufacturer toLiveCodecManufacturer(AliRtcEngine.AliRtcVideoEncoderManufacturer manufacturer) {
        // Null gives UNKNOWN; any other manufacturer converts by position.
        return manufacturer == null ? AlivcLiveVideoCodecManufacturer.UNKNOWN : same(manufacturer, AlivcLiveVideoCodecManufacturer.class);
    }

    static AliRtcEngine.AliRtcVideoSourceType toRtcStreamType(AlivcLivePlayVideoStreamType type) {
        // Only STREAM_SCREEN maps to screen share; every other value, null included, maps to the
        // camera.
        return type == AlivcLivePlayVideoStreamType.STREAM_SCREEN ? AliRtcEngine.AliRtcVideoSourceType.AliRtcVideoSourceScreenShare
                : AliRtcEngine.AliRtcVideoSourceType.AliRtcVideoSourceCamera;
    }

    /** @return null for a format the engine does not take (YV12) */
    static AliRtcEngine.AliRtcVideoFormat toRtcVideoFormat(AlivcImageFormat format) {
        if (format == null) {
            return null;
        }
        // The default branch catches YV12 and any other format without an engine match.
        switch (format) {
            case IMAGE_FORMAT_RGBA: return AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatRGBA;
            case IMAGE_FORMAT_YUV420P: return AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatI420;
            case IMAGE_FORMAT_YUVNV21: return AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatNV21;
            case IMAGE_FORMAT_YUVNV12: return AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatNV12;
            default: return null;
        }
    }

    /**
     * The reverse of toRtcVideoFormat, used by toPushVideoFrame; an engine format outside the four
     * known ones gives null.
     */
    private static AlivcImageFormat toImageFormat(AliRtcEngine.AliRtcVideoFormat format) {
        if (format == null) {
            return null;
        }
        switch (format) {
            case AliRtcVideoFormatRGBA: return AlivcImageFormat.IMAGE_FORMAT_RGBA;
            case AliRtcVideoFormatI420: return AlivcImageFormat.IMAGE_FORMAT_YUV420P;
            case AliRtcVideoFormatNV21: return AlivcImageFormat.IMAGE_FORMAT_YUVNV21;
            case AliRtcVideoFormatNV12: return AlivcImageFormat.IMAGE_FORMAT_YUVNV12;
            default: return null;
        }
    }

    static AlivcLiveNetworkQuality toNetworkQuality(AliRtcEngine.AliRtcNetworkQuality quality) {
        // Null gives UNKNOWN; any other quality converts by position.
        return quality == null ? AlivcLiveNetworkQuality.UNKNOWN : same(quality, AlivcLiveNetworkQuality.class);
    }

    static AliRtcEngine.AliRtcAudioEffectConfig toAudioEffectConfig(AlivcLiveAudioEffectConfig config) {
        AliRtcEngine.AliRtcAudioEffectConfig rtc = new AliRtcEngine.AliRtcAudioEffectConfig();
        // A null config leaves the engine's defaults in place.
        if (config != null) {
            rtc.needPublish = config.needPublish;
            rtc.loopCycles = config.loopCycles;
            rtc.startPosMs = config.startPosMs;
            rtc.publishVolume = config.publishVolume;
            rtc.playoutVolume = config.playoutVolume;
        }
        return rtc;
    }

    static AliRtcEngine.AliRtcAudioFrame toAudioFrame(AlivcLivePushAudioFrame frame) {
        if (frame == null) {
            return null;
        }
        AliRtcEngine.AliRtcAudioFrame rtc = new AliRtcEngine.AliRtcAudioFrame();
        rtc.data = frame.data;
        rtc.numSamples = frame.numSamples;
        rtc.numChannels = frame.numChannels;
        rtc.bytesPerSample = frame.bytesPerSample;
        // samplesPerSec wins when it is set. For example, samplesPerSec 0 with sampleRate 44100
        // gives 44100.
        rtc.sampleRate = frame.samplesPerSec != 0 ? frame.samplesPerSec : frame.sampleRate;
        return rtc;
    }

    static AlivcLivePushAudioFrame toPushAudioFrame(AliRtcEngine.AliRtcAudioFrame frame) {
        if (frame == null) {
            return null;
        }
        AlivcLivePushAudioFrame push = new AlivcLivePushAudioFrame();
        push.data = frame.data;
        push.numSamples = frame.numSamples;
        push.numChannels = frame.numChannels;
        push.bytesPerSample = frame.bytesPerSample;
        push.sampleRate = frame.sampleRate;
        // Both rate fields get the engine's single rate, so the frame gives the same rate back
        // when passed through toAudioFrame.
        push.samplesPerSec = frame.sampleRate;
        return push;
    }

    static AliRtcEngine.AliRtcRawDataFrame toVideoFrame(AlivcLivePusherRawDataSample sample) {
        if (sample == null) {
            return null;
        }
        // The format goes through toRtcVideoFormat, so a YV12 or null sample format leaves the
        // frame's format null.
        AliRtcEngine.AliRtcRawDataFrame frame = new AliRtcEngine.AliRtcRawDataFrame(sample.frame);
        frame.format = toRtcVideoFormat(sample.format);
        frame.width = sample.width;
        frame.height = sample.height;
        frame.rotation = sample.rotation;
        frame.videoFrameLength = sample.videoFrameLength;
        frame.timestamp = sample.timestamp;
        return frame;
    }

    static AlivcLivePushVideoFrame toPushVideoFrame(AliRtcEngine.AliRtcVideoSample sample) {
        if (sample == null) {
            return null;
        }
        AlivcLivePushVideoFrame frame = new AlivcLivePushVideoFrame();
        frame.data = sample.data;
        // An engine format with no push SDK match leaves the format null.
        frame.format = toImageFormat(sample.format);
        frame.width = sample.width;
        frame.height = sample.height;
        frame.strideY = sample.strideY;
        frame.strideU = sample.strideU;
        frame.strideV = sample.strideV;
        frame.rotate = sample.rotate;
        frame.dataFrameY = sample.dataFrameY;
        frame.dataFrameU = sample.dataFrameU;
        frame.dataFrameV = sample.dataFrameV;
        frame.matrix = sample.matrix;
        frame.textureId = sample.textureId;
        return frame;
    }

    static AliRtcEngine.AliRtcVideoTrack toVideoTrack(AlivcLivePlayVideoStreamType type) {
        // Camera and screen map to their tracks; any other value, null included, gives no track.
        if (type == AlivcLivePlayVideoStreamType.STREAM_CAMERA) {
            return AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera;
        }
        return type == AlivcLivePlayVideoStreamType.STREAM_SCREEN ? AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen : AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
    }

    /** Only the screen track plays as a screen stream; every other track as the camera. */
    static AlivcLivePlayVideoStreamType toPlayStreamType(AliRtcEngine.AliRtcVideoTrack track) {
        return track == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen ? AlivcLivePlayVideoStreamType.STREAM_SCREEN : AlivcLivePlayVideoStreamType.STREAM_CAMERA;
    }

    static AlivcLivePlayVideoStreamType toPlayStreamType(AliRtcEngine.AliRtcVideoSourceType source) {
        // Only a screen-share source plays as a screen stream.
        return source == AliRtcEngine.AliRtcVideoSourceType.AliRtcVideoSourceScreenShare ? AlivcLivePlayVideoStreamType.STREAM_SCREEN : AlivcLivePlayVideoStreamType.STREAM_CAMERA;
    }

    static AliRtcEngine.AliRtcAudioTrack toAudioTrack(AlivcLivePlayAudioStreamType type) {
        // Mic, dual and both map to their tracks; any other value, null included, gives no track.
        if (type == AlivcLivePlayAudioStreamType.STREAM_MIC) {
            return AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic;
        }
        if (type == AlivcLivePlayAudioStreamType.STREAM_DUAL) {
            return AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackDual;
        }
        return type == AlivcLivePlayAudioStreamType.STREAM_BOTH ? AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackBoth : AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo;
    }

    static AliRtcEngine.AliRtcAudioEffectBeautifyMode toRtcBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        // This audio effect conversion and the four after it go by position, and null passes
        // through as null.
        return same(mode, AliRtcEngine.AliRtcAudioEffectBeautifyMode.class);
    }

    static AliRtcEngine.AliRtcAudioEqualizationBandFrequency toRtcBandFrequency(AlivcLiveAudioEffectEqualizationBandFrequency band) {
        return same(band, AliRtcEngine.AliRtcAudioEqualizationBandFrequency.class);
    }

    static AliRtcEngine.AliRtcAudioEffectReverbMode toRtcReverbMode(AlivcLivePushAudioEffectReverbMode mode) {
        return same(mode, AliRtcEngine.AliRtcAudioEffectReverbMode.class);
    }

    static AliRtcEngine.AliRtcAudioEffectReverbParamType toRtcReverbParamType(AlivcLiveAudioEffectReverbParamType type) {
        return same(type, AliRtcEngine.AliRtcAudioEffectReverbParamType.class);
    }

    static AliRtcEngine.AliRtcAudioEffectVoiceChangerMode toRtcVoiceChangerMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {
        return same(mode, AliRtcEngine.AliRtcAudioEffectVoiceChangerMode.class);
    }

    static AliRtcEngine.AliRTCSdkChannelProfile toRtcChannelProfile(AlivcLiveChannelProfile profile) {
        // Converts by position; null gives null.
        return same(profile, AliRtcEngine.AliRTCSdkChannelProfile.class);
    }

    /** A local device failure becomes the matching system error, carrying the engine's message. */
    static AlivcLivePushError toPushError(AliRtcEngine.AliRtcEngineLocalDeviceExceptionType type, String message) {
        AlivcLivePushError error;
        // A null type is treated as Unknown, which falls to the default branch.
        switch (type == null ? AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliRtcDeviceExceptionUnknown : type) {
            case AliRtcDeviceExceptionMicOpenFailed:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_MIC_OPEN_FAILED;
                break;
            case AliRtcDeviceExceptionMicNoPermission:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_MIC_NO_PERMISSION;
                break;
            case AliRtcDeviceExceptionMicInterrupted:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_MIC_INTERRUPTED;
                break;
            case AliRtcDeviceExceptionSpeakerFailed:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_AUDIO_DEVICE_BUSY;
                break;
            case AliRtcDeviceExceptionCameraOpenFailed:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_OPEN_FAILED;
                break;
            case AliRtcDeviceExceptionCameraInterrupted:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_DISCONNECTED;
                break;
            case AliRtcDeviceExceptionDisplayFailed:
                error = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_RENDER_INIT_FAILED;
                break;
            default:
                // Unknown and any unlisted exception both become a general failure.
                error = AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED;
        }
        // A null or empty message keeps the error's existing text.
        if (!TextUtils.isEmpty(message)) {
            error.setMsg(message);
        }
        return error;
    }

    static AlivcLivePublishState toPublishState(AliRtcEngine.AliRtcPublishState state) {
        // This and the two connection conversions below go by position, and null gives null.
        return same(state, AlivcLivePublishState.class);
    }

    static AlivcLiveConnectionStatus toConnectionStatus(AliRtcEngine.AliRtcConnectionStatus status) {
        return same(status, AlivcLiveConnectionStatus.class);
    }

    static AlivcLiveConnectionStatusChangeReason toConnectionReason(AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
        return same(reason, AlivcLiveConnectionStatusChangeReason.class);
    }

    /** One mixed-stream task per pushing user: "appId_channelId_userId", with "_audio" for audio-only pushes. */
    static String buildTaskId(String appId, String channelId, String userId, boolean audioOnly) {
        // For example, appId a1, channel c1, user u1 and audio-only give a1_c1_u1_audio; a null
        // part shows up as the text null.
        return appId + "_" + channelId + "_" + userId + (audioOnly ? "_audio" : "");
    }

    /** The engine options as a JSON object; the extras go in as they are. */
    static String toOptionsString(EngineOptions options) {
        // Produces one JSON object with a boolean for each option and a nested extras object built
        // from the map.
        try {
            JSONObject json = new JSONObject();
            json.put("interactiveMode", options.interactiveMode);
            json.put("externalMainStream", options.externalMainStream);
            json.put("audioOnly", options.audioOnly);
            json.put("hardwareEncode", options.hardwareEncode);
            json.put("useHevc", options.useHevc);
            json.put("useAac", options.useAac);
            json.put("resolution1080p", options.resolution1080p);
            json.put("extras", new JSONObject(options.extras));
            return json.toString();
        } catch (JSONException e) {
            // On failure the engine still gets a valid, empty JSON object.
            return "{}";
        }
    }

    static String toEncoderConfigString(AliRtcEngine.AliRtcVideoEncoderConfiguration config) {
        // The config must not be null; null dimensions print as ?. For example, a result reads
        // like 720x1280@20fps, 1800/300kbps, key 2000ms, followed by the mirror and orientation
        // modes.
        AliRtcEngine.AliRtcVideoDimensions size = config.dimensions;
        return (size == null ? "?" : size.width + "x" + size.height) + "@" + config.frameRate + "fps, " + config.bitrate
                + "/" + config.minBitrate + "kbps, key " + config.keyFrameInterval + "ms, " + config.mirrorMode + ", " + config.orientationMode;
    }

    static AliRtcEngine.AliRtcAudioProfile toAudioProfile(AlivcLiveAudioProfileQualityMode mode) {
        // Null gives the High profile; any other mode converts by position.
        return mode == null ? AliRtcEngine.AliRtcAudioProfile.AliRtcAudioProfileHigh : same(mode, AliRtcEngine.AliRtcAudioProfile.class);
    }

    static AliRtcEngine.AliRtcAudioScenario toAudioScenario(AlivcAudioSceneModeEnum mode) {
        // Null gives the default scenario; any other mode converts by position.
        return mode == null ? AliRtcEngine.AliRtcAudioScenario.AliRtcAudioScenarioDefault : same(mode, AliRtcEngine.AliRtcAudioScenario.class);
    }

    /**
     * Fills the unset (null or 0) fields of the mix config from the push: its size, frame rate,
     * target bitrate, key frame interval, sample rate and channels; audio defaults to 64 kbps per
     * channel.
     */
    static AlivcLiveTranscodingConfig applyTranscodingDefaults(AlivcLiveTranscodingConfig config, AlivcLivePushConfig push) {
        // Both sides are replaced together, so 0x1280 becomes the push config's full size.
        if (config.videoWidth <= 0 || config.videoHeight <= 0) {
            config.videoWidth = push.getWidth();
            config.videoHeight = push.getHeight();
        }
        if (config.videoFPS == null) {
            // The loop keeps the last constant, in declaration order, whose rate is not above the
            // push rate; if none qualifies, FPS_20 stays.
            config.videoFPS = AlivcFpsEnum.FPS_20;
            for (AlivcFpsEnum fps : AlivcFpsEnum.values()) {
                if (fps.getFps() <= push.getFps()) {
                    config.videoFPS = fps;
                }
            }
        }
        if (config.videoBitrate <= 0) {
            config.videoBitrate = push.getTargetVideoBitrate();
        }
        if (config.videoGOP == null) {
            // For example, a push GOP of 3 gives GOP_THREE, while 7 matches no constant and leaves
            // GOP_TWO.
            config.videoGOP = AlivcVideoEncodeGopEnum.GOP_TWO;
            for (AlivcVideoEncodeGopEnum gop : AlivcVideoEncodeGopEnum.values()) {
                if (gop.getGop() == push.getVideoEncodeGop()) {
                    config.videoGOP = gop;
                }
            }
        }
        if (config.audioSampleRate == null) {
            config.audioSampleRate = push.getAudioSampleRate();
        }
        if (config.audioChannel == null) {
            // Two or more push channels give stereo; fewer give mono.
            config.audioChannel = push.getAudioChannels() >= 2 ? AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO : AlivcAudioChannelEnum.AUDIO_CHANNEL_ONE;
        }
        // This must come after the channel default, since it reads audioChannel. For example, a
        // channel count of 2 gives 64000 * 2 = 128000.
        if (config.audioBitrate <= 0) {
            config.audioBitrate = 64000 * config.audioChannel.getChannelCount();
        }
        // The given config is changed in place and also returned.
        return config;
    }

    static AliRtcEngine.AliRtcLiveTranscodingCropMode toCropMode(AlivcLiveTranscodingConfig.CropMode mode) {
        // Only FILL gives the engine's fill mode; any other value, null included, gives crop.
        return mode == AlivcLiveTranscodingConfig.CropMode.FILL ? AliRtcEngine.AliRtcLiveTranscodingCropMode.AliRtcLiveTranscodingFill : AliRtcEngine.AliRtcLiveTranscodingCropMode.AliRtcLiveTranscodingCrop;
    }

    static AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate toSampleRate(AlivcAudioSampleRateEnum rate) {
        // Converts by position, with no default: null gives null.
        return same(rate, AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate.class);
    }

    static AliRtcEngine.AliRtcLiveTranscodingSourceType toMixSourceType(AlivcLiveMixStream.AlivcLiveMixSourceType type) {
        // Only SOURCE_SCREEN maps to the shared screen; any other value maps to the camera.
        return type == AlivcLiveMixStream.AlivcLiveMixSourceType.SOURCE_SCREEN ? AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingShareScreen
                : AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
    }

    static AliRtcEngine.AliRtcLiveTranscodingStreamType toMixStreamType(AlivcLiveMixStreamType type) {
        // Pure audio and pure video map to their types; any other value, null included, keeps the
        // original stream.
        if (type == AlivcLiveMixStreamType.PURE_AUDIO) {
            return AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio;
        }
        return type == AlivcLiveMixStreamType.PURE_VIDEO ? AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingVideo : AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingOrigin;
    }

    static int toRecordSampleRate(AlivcAudioSampleRateEnum rate) {
        // Null falls back to 48000 and the method returns that rate's value.
        return (rate == null ? AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000 : rate).getAudioSampleRate();
    }

    static AliRtcEngine.AliRtcRecordAudioQuality toRecordAudioQuality(AlivcLiveRecordAudioQuality quality) {
        // Null gives medium quality; any other value converts by position.
        return quality == null ? AliRtcEngine.AliRtcRecordAudioQuality.AliRtcAudioQualityMedium : same(quality, AliRtcEngine.AliRtcRecordAudioQuality.class);
    }

    static AliRtcEngine.AliRtcRecordType toRecordType(AlivcLiveRecordStreamType type) {
        // Only PURE_AUDIO records audio; any other value records video.
        return type == AlivcLiveRecordStreamType.PURE_AUDIO ? AliRtcEngine.AliRtcRecordType.AliRtcRecordTypeAudio : AliRtcEngine.AliRtcRecordType.AliRtcRecordTypeVideo;
    }

    static AliRtcEngine.AliRtcRecordFormat toRecordFormat(AlivcLiveRecordMediaFormat format) {
        // Null gives MP4; any other format converts by position.
        return format == null ? AliRtcEngine.AliRtcRecordFormat.AliRtcRecordFormatMP4 : same(format, AliRtcEngine.AliRtcRecordFormat.class);
    }

    /**
     * Reads the ids out of an interactive push URL, artc://host/app/channelId?appId=..&userId=..:
     * the channel is the last path segment.
     *
     * @return null when the URL names no channel or no user
     */
    static AliRtcAuthInfo toAuthInfo(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return null;
        }
        Uri uri = Uri.parse(pushUrl);
        // An opaque URI, such as one with no // after the scheme, has no path or query to read.
        if (!uri.isHierarchical()) {
            return null;
        }
        AliRtcAuthInfo info = new AliRtcAuthInfo();
        info.channelId = uri.getLastPathSegment();
        info.appId = uri.getQueryParameter("appId");
        info.userId = uri.getQueryParameter("userId");
        // A missing appId does not make the result null; only the channel and the user are
        // required.
        return TextUtils.isEmpty(info.channelId) || TextUtils.isEmpty(info.userId) ? null : info;
    }

    /** What the engine is to publish, as its "push" parameters. */
    static String toPushParams(AlivcLivePushConfig config) {
        // The config's sample rate must not be null, since it is dereferenced. The result has the
        // form {"push":{...}}, with sizes, rates and flags taken from the config's getters.
        try {
            JSONObject push = new JSONObject();
            push.put("width", config.getWidth());
            push.put("height", config.getHeight());
            push.put("fps", config.getFps());
            push.put("targetBitrate", config.getTargetVideoBitrate());
            push.put("minBitrate", config.getMinVideoBitrate());
            push.put("audioSampleRate", config.getAudioSampleRate().getAudioSampleRate());
            push.put("audioChannels", config.getAudioChannels());
            push.put("audioOnly", config.isAudioOnly());
            push.put("videoOnly", config.isVideoOnly());
            return new JSONObject().put("push", push).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    static AliRtcEngine.AliRtcCaptureOutputPreference toCapturePreference(AlivcCameraCaptureOutputPreference preference) {
        // Null gives AUTO; any other preference converts by position.
        return preference == null ? AliRtcEngine.AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO : same(preference, AliRtcEngine.AliRtcCaptureOutputPreference.class);
    }

    /** Whether the encoder may fall back from H.265 to H.264, as the engine's video parameter. */
    static String toDowngradeParam(boolean enable) {
        // For example, true gives {"video":{"enableCodecDowngrade":"TRUE"}}; the flag is written
        // as a string, not as a JSON boolean.
        return "{\"video\":{\"enableCodecDowngrade\":\"" + (enable ? "TRUE" : "FALSE") + "\"}}";
    }

    static String downgradeKey() {
        return "video.enableCodecDowngrade";
    }
}
