/*
 * Mutable bag of push settings covering mode, resolution, quality, camera, preview, frame rates,
 * bitrates, encoder, audio, reconnects, fallback images, watermarks and interactive-mode switches.
 * Several setters take an enum but store its int value, so the matching getters return ints. The
 * three bitrates are computed once, during construction, from the default resolution and mode.
 * After that they change only through their own setters, while getWidth and getHeight always
 * follow the current resolution and mode. The watermark list and the extras map are final and are
 * handed out by reference, so callers fill them in place.
 */
package com.alivc.live.pusher;

import android.content.Intent;

import com.alivc.live.annotations.AlivcLiveAudioCodecType;
import com.alivc.live.annotations.AlivcLiveMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推流配置. 默认值是一套能通过推流器校验的竖屏 540P 配置; 码率单位 kbps.
 */
@Visible
public class AlivcLivePushConfig {
    /**
     * Basic mode by default. Together with resolution, this value picks the width, the height and
     * the default bitrates from AlivcResolutionEnum.
     */
    private AlivcLiveMode livePushMode = AlivcLiveMode.AlivcLiveBasicMode;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private AlivcQualityModeEnum qualityMode = AlivcQualityModeEnum.QM_RESOLUTION_FIRST;
    private boolean enableAutoResolution = false;
    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL;
    /**
     * Kept as an int camera id, not as the enum. The default is the front camera, id 1.
     */
    private int cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
    private boolean autoFocus = true;
    private boolean flash = false;
    private boolean previewMirror = false;
    private boolean pushMirror = false;
    /**
     * Orientation is an int taken from AlivcPreviewOrientationEnum, and the default is portrait.
     */
    private int previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.getOrientation();
    /**
     * Rotation is an int from AlivcPreviewRotationEnum; the default, 0, means no rotation.
     */
    private int previewRotation = 0;
    /**
     * fps and minFps are plain ints that default to 20 and 8. Their setters accept only
     * AlivcFpsEnum values, so any value set through them lies in the range 8 to 30.
     */
    private int fps = 20;
    private int minFps = 8;
    /**
     * Field initializers run in declaration order, so resolution and livePushMode are already set
     * on this line. These three values come from the 540P, basic-mode pair and are not refreshed
     * when either of those settings changes later.
     */
    private int initialVideoBitrate = AlivcResolutionEnum.getInitBitrate(resolution, livePushMode);
    private int targetVideoBitrate = AlivcResolutionEnum.getTargetBitrate(resolution, livePushMode);
    private int minVideoBitrate = AlivcResolutionEnum.getMinBitrate(resolution, livePushMode);
    /**
     * Stored as the int from GOP_TWO's getGop(), not as the enum.
     */
    private int videoEncodeGop = AlivcVideoEncodeGopEnum.GOP_TWO.getGop();
    private AlivcEncodeModeEnum videoEncodeMode = AlivcEncodeModeEnum.Encode_MODE_HARD;
    private AlivcEncodeType videoEncodeType = AlivcEncodeType.Encode_TYPE_H264;
    private AlivcAudioSampleRateEnum audioSampleRate = AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000;
    /**
     * Channel count as an int, 2 by default.
     */
    private int audioChannels = AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO.getChannelCount();
    private AlivcLiveAudioCodecType audioCodecType = AlivcLiveAudioCodecType.AAC;
    private AlivcAudioSceneModeEnum audioSceneMode = AlivcAudioSceneModeEnum.AUDIO_SCENE_DEFAULT_MODE;
    private boolean audioOnly = false;
    private boolean videoOnly = false;
    private boolean externMainStream = false;
    /**
     * Used together with externMainStream; the default is NV21.
     */
    private AlivcImageFormat alivcExternMainImageFormat = AlivcImageFormat.IMAGE_FORMAT_YUVNV21;
    /**
     * Reconnect defaults are 5 attempts, 1000 ms apart. Both values are stored exactly as given.
     */
    private int connectRetryCount = 5;
    private int connectRetryInterval = 1000;
    private String pausePushImage = null;
    private String networkPoorPushImage = null;
    private Intent mediaProjectionPermissionResultData = null;
    /**
     * Final, with no setter. getWaterMarkInfos returns this same list, so watermarks are added by
     * mutating what that getter returns.
     */
    private final ArrayList<WaterMarkInfo> waterMarkInfos = new ArrayList<>();
    private AlivcLivePushMonitorLevel monitorLevel = AlivcLivePushMonitorLevel.ALL;
    /**
     * Final, like the watermark list. getExtras returns this same map for callers to fill.
     */
    private final HashMap<String, String> extras = new HashMap<>();
    /**
     * null unless a caller sets it.
     */
    private AlivcLivePushVideoConfig videoConfig = null;
    private String userName = "";
    private boolean enableDataChannelMessage = false;
    private boolean enableRTSForInteractiveMode = false;
    private boolean enableRemoteVideoFrameCallback = false;
    /**
     * Alongside autoFocus, this is one of only two boolean switches here that default to true.
     */
    private boolean enableVideoCodecDowngrade = true;
    /**
     * Defaults to PREVIEW rather than AUTO.
     */
    private AlivcCameraCaptureOutputPreference cameraCaptureOutputPreference = AlivcCameraCaptureOutputPreference.PREVIEW;
    private boolean h5CompatibleMode = false;

    public AlivcLiveMode getLivePushMode() {
        return livePushMode;
    }

    /**
     * Changes only the mode. The bitrates computed at construction keep their values, although
     * getWidth and getHeight will now follow the new mode.
     */
    public void setLivePushMode(AlivcLiveMode livePushMode) {
        this.livePushMode = livePushMode;
    }

    public AlivcResolutionEnum getResolution() {
        return resolution;
    }

    /**
     * Changes only the resolution. The three bitrates keep their construction-time 540P values
     * unless they are set one by one.
     */
    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }

    /** 编码宽度 (竖屏), 由分辨率决定 */
    public int getWidth() {
        // Looks up the current resolution and mode on every call, so the result tracks
        // setResolution and setLivePushMode without any stored copy.
        return AlivcResolutionEnum.getResolutionWidth(resolution, livePushMode);
    }

    public int getHeight() {
        // Resolved the same way as getWidth: from the current resolution and mode, on every call.
        return AlivcResolutionEnum.getResolutionHeight(resolution, livePushMode);
    }

    public AlivcQualityModeEnum getQualityMode() {
        return qualityMode;
    }

    public void setQualityMode(AlivcQualityModeEnum qualityMode) {
        this.qualityMode = qualityMode;
    }

    public boolean isEnableAutoResolution() {
        return enableAutoResolution;
    }

    public void setEnableAutoResolution(boolean enableAutoResolution) {
        this.enableAutoResolution = enableAutoResolution;
    }

    public AlivcPreviewDisplayMode getPreviewDisplayMode() {
        return previewDisplayMode;
    }

    public void setPreviewDisplayMode(AlivcPreviewDisplayMode previewDisplayMode) {
        this.previewDisplayMode = previewDisplayMode;
    }

    /** @return 摄像头 id, 见 AlivcLivePushCameraTypeEnum.getCameraId() */
    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) {
        // Unwraps the enum to its id, so passing null throws a NullPointerException here. The
        // other enum-to-int setters below behave the same way.
        this.cameraType = cameraType.getCameraId();
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }

    public boolean isPreviewMirror() {
        return previewMirror;
    }

    public void setPreviewMirror(boolean previewMirror) {
        this.previewMirror = previewMirror;
    }

    public boolean isPushMirror() {
        return pushMirror;
    }

    public void setPushMirror(boolean pushMirror) {
        this.pushMirror = pushMirror;
    }

    public int getPreviewOrientation() {
        return previewOrientation;
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        // Stores the int orientation, which is what getPreviewOrientation returns.
        this.previewOrientation = previewOrientation.getOrientation();
    }

    public int getPreviewRotation() {
        return previewRotation;
    }

    public void setPreviewRotation(AlivcPreviewRotationEnum previewRotation) {
        // Stores the int rotation, which is what getPreviewRotation returns.
        this.previewRotation = previewRotation.getRotation();
    }

    public int getFps() {
        return fps;
    }

    public void setFps(AlivcFpsEnum fps) {
        // Stores the int rate. For example, FPS_30 makes getFps return 30.
        this.fps = fps.getFps();
    }

    public int getMinFps() {
        return minFps;
    }

    public void setMinFps(AlivcFpsEnum minFps) {
        // Stores the int rate. No check keeps it at or below fps.
        this.minFps = minFps.getFps();
    }

    public int getInitialVideoBitrate() {
        return initialVideoBitrate;
    }

    /**
     * Stored as given, in kbps. It is not compared with the minimum or target bitrate.
     */
    public void setInitialVideoBitrate(int initialVideoBitrate) {
        this.initialVideoBitrate = initialVideoBitrate;
    }

    public int getTargetVideoBitrate() {
        return targetVideoBitrate;
    }

    public void setTargetVideoBitrate(int targetVideoBitrate) {
        this.targetVideoBitrate = targetVideoBitrate;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    /** @return 关键帧间隔 (秒) */
    public int getVideoEncodeGop() {
        return videoEncodeGop;
    }

    public void setVideoEncodeGop(AlivcVideoEncodeGopEnum videoEncodeGop) {
        // Stores the interval from getGop(), so getVideoEncodeGop returns an int.
        this.videoEncodeGop = videoEncodeGop.getGop();
    }

    public AlivcEncodeModeEnum getVideoEncodeMode() {
        return videoEncodeMode;
    }

    public void setVideoEncodeMode(AlivcEncodeModeEnum videoEncodeMode) {
        this.videoEncodeMode = videoEncodeMode;
    }

    public AlivcEncodeType getVideoEncodeType() {
        return videoEncodeType;
    }

    public void setVideoEncodeType(AlivcEncodeType videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    public AlivcAudioSampleRateEnum getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(AlivcAudioSampleRateEnum audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public void setAudioChannels(AlivcAudioChannelEnum audioChannels) {
        // Stores the count: AUDIO_CHANNEL_ONE gives 1 and AUDIO_CHANNEL_TWO gives 2.
        this.audioChannels = audioChannels.getChannelCount();
    }

    public AlivcLiveAudioCodecType getAudioCodecType() {
        return audioCodecType;
    }

    public void setAudioCodecType(AlivcLiveAudioCodecType audioCodecType) {
        this.audioCodecType = audioCodecType;
    }

    public AlivcAudioSceneModeEnum getAudioSceneMode() {
        return audioSceneMode;
    }

    public void setAudioSceneMode(AlivcAudioSceneModeEnum audioSceneMode) {
        this.audioSceneMode = audioSceneMode;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public boolean isExternMainStream() {
        return externMainStream;
    }

    public void setExternMainStream(boolean externMainStream) {
        this.externMainStream = externMainStream;
    }

    public AlivcImageFormat getAlivcExternMainImageFormat() {
        return alivcExternMainImageFormat;
    }

    public void setAlivcExternMainImageFormat(AlivcImageFormat alivcExternMainImageFormat) {
        this.alivcExternMainImageFormat = alivcExternMainImageFormat;
    }

    public int getConnectRetryCount() {
        return connectRetryCount;
    }

    /**
     * Stored as given; no range check is applied.
     */
    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    /** @return 重连间隔 (毫秒) */
    public int getConnectRetryInterval() {
        return connectRetryInterval;
    }

    public void setConnectRetryInterval(int connectRetryInterval) {
        this.connectRetryInterval = connectRetryInterval;
    }

    /** @return 暂停推流时推送的图片路径, null 表示不推图片 */
    public String getPausePushImage() {
        return pausePushImage;
    }

    public void setPausePushImage(String pausePushImage) {
        this.pausePushImage = pausePushImage;
    }

    public String getNetworkPoorPushImage() {
        return networkPoorPushImage;
    }

    public void setNetworkPoorPushImage(String networkPoorPushImage) {
        this.networkPoorPushImage = networkPoorPushImage;
    }

    /** @return 录屏授权结果, null 表示摄像头推流 */
    public Intent getMediaProjectionPermissionResultData() {
        return mediaProjectionPermissionResultData;
    }

    public void setMediaProjectionPermissionResultData(Intent mediaProjectionPermissionResultData) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<WaterMarkInfo> getWaterMarkInfos() {
        return waterMarkInfos;
    }

    public AlivcLivePushMonitorLevel getMonitorLevel() {
        return monitorLevel;
    }

    public void setMonitorLevel(AlivcLivePushMonitorLevel monitorLevel) {
        this.monitorLevel = monitorLevel;
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public AlivcLivePushVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(AlivcLivePushVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEnableDataChannelMessage() {
        return enableDataChannelMessage;
    }

    public void setEnableDataChannelMessage(boolean enableDataChannelMessage) {
        this.enableDataChannelMessage = enableDataChannelMessage;
    }

    public boolean isEnableRTSForInteractiveMode() {
        return enableRTSForInteractiveMode;
    }

    public void setEnableRTSForInteractiveMode(boolean enableRTSForInteractiveMode) {
        this.enableRTSForInteractiveMode = enableRTSForInteractiveMode;
    }

    public boolean isEnableRemoteVideoFrameCallback() {
        return enableRemoteVideoFrameCallback;
    }

    public void setEnableRemoteVideoFrameCallback(boolean enableRemoteVideoFrameCallback) {
        this.enableRemoteVideoFrameCallback = enableRemoteVideoFrameCallback;
    }

    public AlivcCameraCaptureOutputPreference getCameraCaptureOutputPreference() {
        return cameraCaptureOutputPreference;
    }

    public void setCameraCaptureOutputPreference(AlivcCameraCaptureOutputPreference cameraCaptureOutputPreference) {
        this.cameraCaptureOutputPreference = cameraCaptureOutputPreference;
    }

    public boolean isEnableVideoCodecDowngrade() {
        return enableVideoCodecDowngrade;
    }

    public void setEnableVideoCodecDowngrade(boolean enableVideoCodecDowngrade) {
        this.enableVideoCodecDowngrade = enableVideoCodecDowngrade;
    }

    public boolean isH5CompatibleMode() {
        return h5CompatibleMode;
    }

    public void setH5CompatibleMode(boolean h5CompatibleMode) {
        this.h5CompatibleMode = h5CompatibleMode;
    }

    @Override
    public String toString() {
        // Prints only part of the settings. Bitrates appear as min/initial/target, and the camera
        // appears as its int id.
        return "AlivcLivePushConfig{mode=" + livePushMode + ", resolution=" + resolution
                + ", qualityMode=" + qualityMode + ", cameraType=" + cameraType + ", fps=" + fps
                + ", bitrate=" + minVideoBitrate + "/" + initialVideoBitrate + "/" + targetVideoBitrate
                + ", audioOnly=" + audioOnly + ", videoOnly=" + videoOnly + "}";
    }
}
