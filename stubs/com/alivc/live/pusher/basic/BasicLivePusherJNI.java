// Stand-in for the native basic-mode push engine (camera, microphone, encoders, renderer and the
// RTMP/RTS connection). It keeps the engine's state, answers each call, and sends back on the main
// thread the events the pusher waits for (preview started, push started, paused, resumed, BGM ...).
// It captures, encodes and sends nothing; its statistics are worked out from the config and the
// time spent pushing.
package com.alivc.live.pusher.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcSnapshotListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BasicLivePusherJNI {

    public interface Callback {
        void onEvent(int code, String message, int arg0, int arg1, int arg2, int arg3, int ext1, long ext2, String ext3, String ext4);
    }

    private static final int MAX_ZOOM = 10;
    private static final int MIN_EXPOSURE = -4;
    private static final int MAX_EXPOSURE = 4;
    private static final int AUDIO_BITRATE = 64;

    private static String logDirPath;
    private static long logDirMaxSize;
    private static int logLevel;
    private static boolean consoleEnabled;

    private final Handler events = new Handler(Looper.getMainLooper());
    private final AlivcLivePushConfig config;
    private final Callback callback;

    private boolean initialized;
    private Surface surface;
    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private boolean background;
    private boolean muted;
    private String url;
    private String traceId = "";
    private long pushStartMs;
    private long pauseStartMs;
    private long pausedMs;
    private String pausePushImage = "";
    private String networkPoorPushImage = "";

    private int cameraId;
    private boolean autoFocus;
    private boolean flash;
    private int zoom;
    private int exposure;
    private boolean previewMirror;
    private boolean pushMirror;
    private int orientation;
    private int screenOrientation;
    private int displayMode;
    private int qualityMode;
    private int width;
    private int height;
    private int minBitrate;
    private int targetBitrate;
    private int maxBitrate;

    private final List<String> waterMarks = new ArrayList<>();
    private boolean waterMarkVisible = true;
    private int nextId = 1;
    private boolean intelligentDenoise;
    private boolean audioDenoise;
    private int reverbMode;
    private int voiceMode;
    private AlivcLivePushCustomAudioFilter customAudioFilter;
    private AlivcLivePushCustomDetect customDetect;
    private AlivcLivePushCustomFilter customFilter;

    private String bgmPath;
    private boolean bgmPaused;
    private boolean bgmLoop;
    private boolean earsBack;
    private int bgmVolume = 5;
    private int audioVolume = 5;

    public BasicLivePusherJNI(Context context, AlivcLivePushConfig config, Callback callback) {
        this.config = config;
        this.callback = callback;
        cameraId = config.getCameraType();
        autoFocus = config.isAutoFocus();
        previewMirror = config.isPreviewMirror();
        pushMirror = config.isPushMirror();
        orientation = config.getPreviewOrientation();
        displayMode = config.getPreviewDisplayMode().getPreviewDisplayMode();
        qualityMode = config.getQualityMode().getQualityMode();
        width = config.getWidth();
        height = config.getHeight();
        minBitrate = config.getMinVideoBitrate();
        targetBitrate = config.getTargetVideoBitrate();
        maxBitrate = targetBitrate;
    }

    /**
     * In this stub the log directory, its size limit, the log level and the console switch are
     * only stored; the SDK passes them to its native logger.
     */
    public static void setLogDirPath(String path, long maxSize) {
        logDirPath = path;
        logDirMaxSize = maxSize;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    private void send(int code, String message, int arg0, int arg1) {
        events.post(() -> callback.onEvent(code, message, arg0, arg1, 0, 0, 0, 0L, "", ""));
    }

    private void send(PusherEventCode event) {
        send(event.getCode(), "", 0, 0);
    }

    // ---- life cycle ----

    public void init() {
        initialized = true;
        send(PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_INIT_SUCCESS);
    }

    public void release() {
        events.removeCallbacksAndMessages(null);
        initialized = false;
        previewing = false;
        pushing = false;
        paused = false;
        surface = null;
        bgmPath = null;
        waterMarks.clear();
    }

    public void setAppBackgroundState(boolean inBackground) {
        background = inBackground;
    }

    // ---- preview ----

    /** The surface may be null (no view yet, or rendering prepared for a push without preview). */
    public int startPreview(Surface previewSurface, boolean sync) {
        if (!initialized) {
            return -1;
        }
        surface = previewSurface;
        if (!previewing) {
            previewing = true;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PREVIEW_STARTED);
            send(AlivcLivePushError.ALIVC_FRAMEWORK_RENDER_FIRST_FRAME_PREVIEWED.getCode(), "", 0, 0);
        }
        return 0;
    }

    public int stopPreview() {
        if (!initialized) {
            return -1;
        }
        surface = null;
        if (previewing) {
            previewing = false;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PREVIEW_STOPED);
        }
        return 0;
    }

    public void notifySurfaceChange(Surface newSurface, int previewOrientation) {
        surface = newSurface;
        orientation = previewOrientation;
    }

    public void notifySurfaceReCreate(Surface newSurface) {
        surface = newSurface;
    }

    public void notifySurfaceDestroy() {
        surface = null;
    }

    // ---- push ----

    public int startPush(String pushUrl, boolean sync) {
        if (!initialized || pushUrl == null) {
            return -1;
        }
        url = pushUrl;
        pushing = true;
        paused = false;
        traceId = UUID.randomUUID().toString();
        pushStartMs = SystemClock.elapsedRealtime();
        pausedMs = 0;
        send(PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_STARTED);
        send(PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_SENDED_FIRST_AV);
        return 0;
    }

    public int stopPush() {
        if (!initialized) {
            return -1;
        }
        if (pushing) {
            pushing = false;
            paused = false;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_STOPED);
        }
        return 0;
    }

    public void pause() {
        if ((pushing || previewing) && !paused) {
            paused = true;
            pauseStartMs = SystemClock.elapsedRealtime();
            send(PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_PAUSED);
        }
    }

    public void resume(boolean sync) {
        if (paused) {
            paused = false;
            pausedMs += SystemClock.elapsedRealtime() - pauseStartMs;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_RESUMED);
        }
    }

    public void pauseScreenCapture() {
        pause();
    }

    public void resumeScreenCapture() {
        resume(true);
    }

    public int reconnect(String pushUrl, boolean sync) {
        if (!pushing || pushUrl == null) {
            return -1;
        }
        url = pushUrl;
        send(PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_RECONNECT_START);
        send(PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_RECONNECT_SUCCESS);
        return 0;
    }

    public int restartPush(Surface previewSurface, boolean sync, int timeoutMs) {
        if (!initialized || url == null) {
            return -1;
        }
        surface = previewSurface;
        pushing = true;
        paused = false;
        pushStartMs = SystemClock.elapsedRealtime();
        pausedMs = 0;
        send(PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_RESTARTED);
        return 0;
    }

    public boolean isPushing() {
        return pushing;
    }

    /** Media goes out over the connection only while pushing and not paused. */
    public boolean isNetworkPushing() {
        return pushing && !paused;
    }

    public void addPushImage(String pauseImage, String networkPoorImage) {
        pausePushImage = pauseImage;
        networkPoorPushImage = networkPoorImage;
    }

    public void addSeiInfo(String message, int payloadType, int repeatCount, boolean urgent, boolean keyFrame) {
        if (pushing) {
            send(PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_SENDED_SEI);
        }
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    private long publishingMs() {
        if (!pushing) {
            return 0;
        }
        long now = SystemClock.elapsedRealtime();
        return now - pushStartMs - pausedMs - (paused ? now - pauseStartMs : 0);
    }

    /** Statistics as "key:value|..."; empty while neither previewing nor pushing. */
    public String getPerformanceInfo() {
        if (!initialized || (!previewing && !pushing)) {
            return "";
        }
        boolean sending = pushing && !paused;
        int fps = paused ? 0 : config.getFps();
        int sendFps = sending ? config.getFps() : 0;
        int videoKbps = sending ? targetBitrate : 0;
        int audioKbps = sending ? AUDIO_BITRATE : 0;
        long ms = publishingMs();
        int sampleRate = config.getAudioSampleRate().getAudioSampleRate();
        return "mVideoCaptureFps:" + fps + "|mVideoRenderingFPS:" + fps
                + "|mVideoEncodedFps:" + sendFps + "|mVideoUploadedFps:" + sendFps
                + "|mAudioEncodeFps:" + (sending ? sampleRate / 1024 : 0) + "|mAudioUploadingPacketsPerSecond:" + (sending ? sampleRate / 1024 : 0)
                + "|mVideoEncodeBitrate:" + videoKbps + "|mVideoUploadBitrate:" + videoKbps
                + "|mAudioEncodeBitrate:" + audioKbps + "|mAudioUploadBitrate:" + audioKbps
                + "|mPresetVideoEncoderMode:" + config.getVideoEncodeMode().ordinal() + "|mPresetVideoEncoderBitrate:" + targetBitrate
                + "|mTotalTimeOfPublishing:" + ms
                + "|mTotalSizeOfUploadedPackets:" + (targetBitrate + AUDIO_BITRATE) * ms / 8
                + "|mTotalFramesOfVideoUploaded:" + config.getFps() * ms / 1000
                + "|mVideoEncodingWidth:" + width + "|mVideoEncodingHeight:" + height
                + "|mVideoEncodingGopSize:" + config.getVideoEncodeGop() * config.getFps()
                + "|mAudioCapturingSampleRate:" + sampleRate + "|mAudioCaptureVolume:" + (muted ? 0 : audioVolume * 10);
    }

    public String getPusherInfo() {
        return "url:" + url + ",previewing:" + previewing + ",pushing:" + pushing + ",paused:" + paused
                + ",background:" + background;
    }

    public String getPusherTraceId() {
        return traceId;
    }

    // ---- camera ----

    public void switchCamera() {
        cameraId = cameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()
                ? AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()
                : AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
        flash = false;
        zoom = 0;
    }

    /**
     * In this stub only the auto-focus flag is kept and the x and y point is ignored, whereas the
     * SDK focuses the camera at that point.
     */
    public void setCameraFocus(boolean auto, float x, float y) {
        autoFocus = auto;
    }

    /**
     * Always true in this stub, unlike the SDK, which asks the open camera whether it can auto
     * focus.
     */
    public boolean isCameraSupportAutoFocus() {
        return true;
    }

    /** Only the back camera has a flash. */
    public boolean isCameraSupportFlash() {
        return cameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
    }

    public void setFlash(boolean on) {
        flash = on && isCameraSupportFlash();
    }

    /**
     * A fixed maximum of 10 in this stub; the SDK reports the open camera's own maximum zoom.
     */
    public int getCameraMaxZoom() {
        return MAX_ZOOM;
    }

    public int getCameraCurrentZoom() {
        return zoom;
    }

    public void setCameraZoom(int newZoom) {
        zoom = Math.max(0, Math.min(MAX_ZOOM, newZoom));
    }

    /**
     * The range of -4 to 4 is fixed in this stub, whereas the SDK takes the exposure compensation
     * range from the open camera.
     */
    public int getMaxExposureCompensation() {
        return MAX_EXPOSURE;
    }

    public int getMinExposureCompensation() {
        return MIN_EXPOSURE;
    }

    public int getCurrentExposureCompensation() {
        return exposure;
    }

    public void setExposureCompensation(int value) {
        exposure = Math.max(MIN_EXPOSURE, Math.min(MAX_EXPOSURE, value));
    }

    public int startCamera(Surface cameraSurface) {
        return 0;
    }

    public void stopCamera() {
    }

    public int startCameraMix(float x, float y, float w, float h) {
        return 0;
    }

    public void stopCameraMix() {
    }

    // ---- video settings ----

    public void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public void setPusherMirror(boolean mirror) {
        pushMirror = mirror;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setOrientaion(int newOrientation) {
        orientation = newOrientation;
    }

    public void setScreenOrientation(int newOrientation) {
        screenOrientation = newOrientation;
    }

    public void setQualityMode(int mode) {
        qualityMode = mode;
    }

    public void changeResolution(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
    }

    /** A zero leaves that end of the range as it was. */
    public void setVideoBitrateRange(int min, int target, int max) {
        if (min > 0) minBitrate = min;
        if (target > 0) targetBitrate = target;
        if (max > 0) maxBitrate = max;
    }

    public void addWaterMark(String path, float width, float height, float centerX, float centerY) {
        waterMarks.add(path);
    }

    public void setWaterMarkVisible(boolean visible) {
        waterMarkVisible = visible;
    }

    /**
     * In this stub no sticker is drawn and the arguments are ignored; the returned id comes from
     * the same counter as addMixAudio and addMixVideo, so ids are unique across all three.
     */
    public int addDynamicsAddons(String path, long pts, long zOrder, float x, float y, float w, float h, int rotation, boolean mirror) {
        return nextId++;
    }

    public void removeDynamicsAddons(int id) {
    }

    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter filter) {
        customAudioFilter = filter;
    }

    public void setCustomDetect(AlivcLivePushCustomDetect detect) {
        customDetect = detect;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        customFilter = filter;
    }

    /** Answers with a blank frame of the asked size while a picture is being rendered. */
    public void snapshot(int snapWidth, int snapHeight, AlivcSnapshotListener listener) {
        if (!previewing && !pushing) {
            return;
        }
        int w = snapWidth > 0 ? snapWidth : width;
        int h = snapHeight > 0 ? snapHeight : height;
        events.post(() -> listener.onSnapshot(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    // ---- external and mixed streams ----

    public int addMixAudio(int mixAudioId, int soundFormat, int soundSize) {
        return nextId++;
    }

    public int addMixVideo(int imageFormat, int imageWidth, int imageHeight, int layer, float x, float y, float w, float h, boolean mirror) {
        return nextId++;
    }

    public void removeMixAudio(int id) {
    }

    public void removeMixVideo(int id) {
    }

    public boolean inputMixAudioData(int trackId, byte[] data, int size, long pts) {
        return initialized;
    }

    public boolean inputMixAudioPtr(int trackId, long ptr, int size, long pts) {
        return initialized;
    }

    public void inputMixTexture(int trackId, int texture, int w, int h, long timeStampNs, int rotation) {
    }

    public void inputMixVideoData(int trackId, byte[] data, int size, int w, int h, int rotation, long pts, int format) {
    }

    public void inputMixVideoPtr(int trackId, long ptr, int size, int w, int h, int rotation, long pts, int format) {
    }

    public void inputStreamAudioData(byte[] data, int size, int sampleRate, int channels, long pts) {
    }

    public void inputStreamAudioPtr(long ptr, int size, int sampleRate, int channels, long pts) {
    }

    public void inputStreamTexture(int texture, int w, int h, int rotation, long timeStampNs, int mirror, long shareContext) {
    }

    public void inputStreamVideoData(byte[] data, int size, int w, int h, int rotation, long pts, int format) {
    }

    public void inputStreamVideoPtr(long ptr, int size, int w, int h, int rotation, long pts, int format) {
    }

    public int mixStreamChangePosition(int slot, float x, float y, float w, float h) {
        return 0;
    }

    public void setMixStreamMirror(int slot, boolean mirror) {
    }

    public int mixStreamRequireMain(int slot, boolean isMain) {
        return 0;
    }

    public void setMainStreamPosition(float x, float y, float w, float h) {
    }

    // ---- audio ----

    /** A local file that exists opens; anything else reports an open failure. */
    public void startBGMAsync(String path) {
        if (path != null && new File(path).isFile()) {
            bgmPath = path;
            bgmPaused = false;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_BGM_OPEN_SUCCESS);
        } else {
            send(AlivcLivePushError.ALIVC_PUSHER_ERROR_BGM_OPEN_FAILED.getCode(), "cannot open " + path, 0, 0);
        }
    }

    public void stopBGM() {
        if (bgmPath != null) {
            bgmPath = null;
            bgmPaused = false;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_BGM_STOP_SUCCESS);
        }
    }

    public void pauseBGM() {
        if (bgmPath != null && !bgmPaused) {
            bgmPaused = true;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_BGM_PAUSE_SUCCESS);
        }
    }

    public void resumeBGM() {
        if (bgmPath != null && bgmPaused) {
            bgmPaused = false;
            send(PusherEventCode.ALIVC_PUSHER_EVENT_BGM_RESUME_SUCCESS);
        }
    }

    public void setBGMLoop(boolean loop) {
        bgmLoop = loop;
    }

    public void setEarsBack(boolean enable) {
        earsBack = enable;
    }

    public void setBackgroundMusicVolume(int volume) {
        bgmVolume = volume;
    }

    public void setAudioVolume(int volume) {
        audioVolume = volume;
    }

    public void setAudioDenoise(boolean enable) {
        audioDenoise = enable;
    }

    public int startNativeIntelligentDenoise() {
        intelligentDenoise = true;
        return 0;
    }

    public int stopNativeIntelligentDenoise() {
        intelligentDenoise = false;
        return 0;
    }

    public int setNativeAudioEffectReverbMode(int mode) {
        reverbMode = mode;
        return 0;
    }

    public int setNativeAudioEffectVoiceMode(int mode) {
        voiceMode = mode;
        return 0;
    }
}
