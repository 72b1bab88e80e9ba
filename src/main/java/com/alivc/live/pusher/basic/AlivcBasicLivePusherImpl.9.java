package com.alivc.live.pusher.basic;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AudioAccompanyEvent;
import com.alivc.live.biz.logreport.CameraSwitchEvent;
import com.alivc.live.biz.logreport.PreviewStartEvent;
import com.alivc.live.biz.logreport.PreviewStopEvent;
import com.alivc.live.biz.logreport.PushStopEvent;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.biz.utils.UrlUtils;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;
import java.util.Map;
import org.webrtc.utils.AlivcLog;

/**
 * Basic pusher that drives the native pusher through a state machine kept in mPushStatus. Public
 * calls log failures through AlivcLog and return; they never throw, even though they declare
 * exceptions. Each method routes its failures to one log line by breaking out of a
 * do/while(false).
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {

    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;
    private BgmPlayState mPlayStats = BgmPlayState.IDLE;
    /**
     * Static, so every instance shares one native pusher. Null here means init has not run, and
     * each method checks for that first.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher;

    private SurfaceView mPreviewView = null;
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    private String mPushUrl = null;

    private LiveEventReporter mLiveEventReporter = null;

    private int mDynamicAddsonCount = 0;

    /**
     * Screen-capture sub-state. It moves only when a MediaProjection result is set in the config.
     */
    public enum ScreenRecordState {
        SCREEN_RECORD_NONE,
        SCREEN_RECORD_NORMAL,
        SCREEN_RECORD_CAMERA_START,
        SCREEN_RECORD_CAMERA_MIX_START,
    }

    private ScreenRecordState mScreenStatus = ScreenRecordState.SCREEN_RECORD_NONE;

    @Override
    public void startPreview(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] startPreview");

        String errorInfo = null;

        PreviewStartEvent.PreviewStartParams params = new PreviewStartEvent.PreviewStartParams();
        params.isSync = true;
        if (mLiveEventReporter != null) {
            mLiveEventReporter.reportEvent(PreviewStartEvent.EVENT_CODE, PreviewStartEvent.EVENT_NAME, PreviewStartEvent.buildParams(params));
        }


        // Accepted from INIT and PREVIEWED, so calling it again while previewing just rebinds the
        // view.
        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            if (mPushStatus == AlivcLivePushStats.INIT || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                mPreviewView = previewView;
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            // A null view still starts preview natively with no surface. stopPush later relies on
            // mPreviewView being null to tear this preview down.
            if (mPreviewView == null) {
                if (mNativeAlivcLivePusher.startPreview(null, true) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview error");
                    return;
                }
            } else {
                if (mNativeAlivcLivePusher.startPreview(previewView.getHolder().getSurface(), true) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview error");
                    return;
                }
                // The surface callback is attached only after the native start returns 0.
                previewView.getHolder().addCallback(mPreviewCallback);
            }
            // Reached only on success. A failed native start returns above and leaves mPushStatus
            // unchanged.
            mPushStatus = AlivcLivePushStats.PREVIEWED;
            return;
        } while (false);

        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void startPreviewAsync(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] startPreviewAsync");

        String errorInfo = null;

        PreviewStartEvent.PreviewStartParams params = new PreviewStartEvent.PreviewStartParams();
        params.isSync = false;
        if (mLiveEventReporter != null) {
            mLiveEventReporter.reportEvent(PreviewStartEvent.EVENT_CODE, PreviewStartEvent.EVENT_NAME, PreviewStartEvent.buildParams(params));
        }

        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            if (mPushStatus == AlivcLivePushStats.INIT || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                // PREVIEWING marks the native call in flight. PREVIEWED is set only after it
                // returns 0.
                mPushStatus = AlivcLivePushStats.PREVIEWING;
                mPreviewView = previewView;
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            if (mPreviewView == null) {
                if (mNativeAlivcLivePusher.startPreview(null, false) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview async error");
                    return;
                }
            } else {
                if (mNativeAlivcLivePusher.startPreview(previewView.getHolder().getSurface(), false) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview async error");
                    return;
                }
                previewView.getHolder().addCallback(mPreviewCallback);
            }
            mPushStatus = AlivcLivePushStats.PREVIEWED;
            return;
        } while (false);

        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] stopPreview");

        String errorInfo = null;

        // The stop event is reported before any state check, so it is sent even when the call is
        // then rejected.
        if (mLiveEventReporter != null) {
            mLiveEventReporter.reportEvent(PreviewStopEvent.EVENT_CODE, PreviewStopEvent.EVENT_NAME, PreviewStopEvent.buildParams(null));
        }

        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            // reset the dynamic addon count
            mDynamicAddsonCount = 0;
            // INIT is accepted too, so a second stopPreview is not an error when the native call
            // returns 0.
            if (mPushStatus == AlivcLivePushStats.INIT || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                if (mNativeAlivcLivePusher.stopPreview() == 0) {
                    mPushStatus = AlivcLivePushStats.INIT;
                    return;
                } else {
                    // On native failure the state stays as it was and the error is logged here.
                    // The shared errorInfo path is not used.
                    AlivcLog.e("AlivcLivePusherBasicImpl", "stop preview error");
                }
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void startPush(String pushURL) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] startPush: " + pushURL);

        String errorInfo = null;

        do {
            if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            // The URL is normalised before validation, and the normalised form is what gets stored
            // and pushed.
            pushURL = UrlUtils.formatUrl(pushURL);
            if (!UrlUtils.isValidUrl(pushURL)) {
                errorInfo = "Illegal argument, push url error!";
                break;
            }

            // A URL with the RTS prefix needs both audio and video, so audio-only or video-only
            // configs are rejected.
            if ((mAlivcLivePushConfig.isAudioOnly() || mAlivcLivePushConfig.isVideoOnly())
                    && pushURL.startsWith(LiveStreamType.AlivcLiveStreamRts.getUrlPrefix())) {
                errorInfo = "RTC protocol don't support audio/video only stream";
                break;
            }

            // PUSHED is accepted, so calling start again while pushing restarts the native push in
            // place.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.INIT
                    || mPushStatus == AlivcLivePushStats.PUSHED) {
                // start push directly without preview
                if (mPushStatus.equals(AlivcLivePushStats.INIT)) {
                    // Pushing from INIT with no preview first creates a surface-less preview to
                    // set up GL resources. Clearing mPreviewView makes stopPush stop this implicit
                    // preview and return to INIT.
                    mPreviewView = null;
                    if (mNativeAlivcLivePusher.startPreview(null, true) != 0) {
                        AlivcLog.e("AlivcLivePusherBasicImpl", "start push error : create gl resource failed");
                        return;
                    }
                }
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }

            mPushUrl = pushURL;
            // URLs carrying auth_key trigger a network time fetch before the push starts.
            if (pushURL.contains("auth_key=")) {
                getNetworkTime();
            }

            mLiveEventReporter.startNewSession();

            if (mNativeAlivcLivePusher.startPush(pushURL, true) == 0) {
                // State and screen status change only on the transition into PUSHED. A restart
                // while already pushing leaves mScreenStatus alone.
                if (mPushStatus != AlivcLivePushStats.PUSHED) {
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    // With a MediaProjection result present, the push is screen capture and begins
                    // in the normal (no camera) sub-state.
                    if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
                        mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;
                    }
                }
            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "start push error");
                return;
            }

            reportStartPushEvent(false, true);

            // Null image paths become empty strings, so addPushImage never receives null.
            String pausePushImagePath = mAlivcLivePushConfig.getPausePushImage() == null ? "" :
                    mAlivcLivePushConfig.getPausePushImage();
            String networkPoorPushImagePath = mAlivcLivePushConfig.getNetworkPoorPushImage() == null ? "" :
                    mAlivcLivePushConfig.getNetworkPoorPushImage();
            // add push image
            mNativeAlivcLivePusher.addPushImage(pausePushImagePath, networkPoorPushImagePath);
            // The schedule executor runs only after a successful native start. stopPush stops it.
            startScheduleExecutor();
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void startPushAsync(String pushURL) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] startPushAsync: " + pushURL);

        String errorInfo = null;

        do {
            if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
                errorInfo = "Illegal State, you should init first";
                break;
            }

            pushURL = UrlUtils.formatUrl(pushURL);
            if (!UrlUtils.isValidUrl(pushURL)) {
                errorInfo = "Illegal argument, push url error!";
                break;
            }
            // Same accepted states as startPush. Here the state is checked before the RTS
            // audio/video-only check, so a wrong state is reported first.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.INIT
                    || mPushStatus == AlivcLivePushStats.PUSHED) {

            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }

            if ((mAlivcLivePushConfig.isAudioOnly() || mAlivcLivePushConfig.isVideoOnly())
                    && pushURL.startsWith(LiveStreamType.AlivcLiveStreamRts.getUrlPrefix())) {
                errorInfo = "RTC protocol don't support audio/video only stream";
                break;
            }
            // The implicit preview is still started synchronously (true); only the push itself is
            // async.
            if (mPushStatus.equals(AlivcLivePushStats.INIT)) {
                mPreviewView = null;
                if (mNativeAlivcLivePusher.startPreview(null, true) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start push error : create gl resource failed");
                    return;
                }
            }
            mPushUrl = pushURL;
            if (pushURL.contains("auth_key=")) {
                getNetworkTime();
            }

            mLiveEventReporter.startNewSession();

            // false selects the async native push, the only difference from startPush apart from
            // event reporting.
            if (mNativeAlivcLivePusher.startPush(pushURL, false) == 0) {
                if (mPushStatus != AlivcLivePushStats.PUSHED) {
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
                        mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;
                    }
                }
            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "start push async error");
                return;
            }

            reportStartPushEvent(false, false);

            String pausePushImagePath = mAlivcLivePushConfig.getPausePushImage() == null ? "" :
                    mAlivcLivePushConfig.getPausePushImage();
            String networkPoorPushImagePath = mAlivcLivePushConfig.getNetworkPoorPushImage() == null ? "" :
                    mAlivcLivePushConfig.getNetworkPoorPushImage();
            mNativeAlivcLivePusher.addPushImage(pausePushImagePath, networkPoorPushImagePath);
            startScheduleExecutor();
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void stopPush() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] stopPush");

        String errorInfo = null;

        // Performance is read before the state checks. The stop event is reported only when the
        // map is non-null, and its fields come from the native counter names.
        PushStopEvent.PushStopParams params = new PushStopEvent.PushStopParams();
        Map<String, String> performance = getPerformanceMap();
        if (performance != null) {
            params.totalUploadedSize = MapUtils.getValue(performance, "mTotalSizeOfUploadedPackets");
            params.totalPublishingTime = MapUtils.getValue(performance, "mTotalTimeOfPublishing");
            if (mLiveEventReporter != null) {
                mLiveEventReporter.reportEvent(PushStopEvent.EVENT_CODE, PushStopEvent.EVENT_NAME, PushStopEvent.buildParams(params));
            }
        }

        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            // ERROR and PAUSED are accepted, so a failed or paused push can always be stopped back
            // to preview.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.PUSHED
                    || mPushStatus == AlivcLivePushStats.PAUSED || mPushStatus == AlivcLivePushStats.ERROR) {
                int state = mNativeAlivcLivePusher.stopPush();
                if (state == 0) {
                    mPushStatus = AlivcLivePushStats.PREVIEWED;
                } else {
                    errorInfo = "stop push error";
                    break;
                }
                // No preview view means the preview was implicit or surface-less, so it is stopped
                // as well and the state falls back to INIT, not PREVIEWED.
                if (mPreviewView == null) {
                    mNativeAlivcLivePusher.stopPreview();
                    mPushStatus = AlivcLivePushStats.INIT;
                }
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            // Not reached when the native stopPush fails, so the executor keeps running in that
            // case.
            stopScheduleExecutor();
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] switchCamera");

        String errorInfo = null;

        do {
            if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
                errorInfo = "Illegal State, you should init first";
                break;
            }

            // Only allowed while previewing or pushing. In INIT there is no active camera to
            // switch.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.PUSHED) {
                mNativeAlivcLivePusher.switchCamera();
                // The config is toggled after the native switch. Any camera id other than front
                // becomes front; for example, back becomes front and front becomes back.
                if (mAlivcLivePushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                        .getCameraId()) {
                    mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
                } else {
                    mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
                }

                CameraSwitchEvent.CameraSwitchParams params = new CameraSwitchEvent.CameraSwitchParams();
                // Read after the toggle, so the event reports the camera now in use.
                params.isFrontCamera = mAlivcLivePushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
                if (mLiveEventReporter != null) {
                    mLiveEventReporter.reportEvent(CameraSwitchEvent.EVENT_CODE, CameraSwitchEvent.EVENT_NAME, CameraSwitchEvent.buildParams(params));
                }

            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public int stopIntelligentDenoise() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] stopIntelligentDenoise");

        return setIntelligentDenoiseInternal(false);
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] stopBGMAsync");

        String errorInfo = null;

        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            // Any non-IDLE BGM state can be stopped. mPlayStats is not changed here.
            if (mPlayStats != BgmPlayState.IDLE) {
                mNativeAlivcLivePusher.stopBGM();

                AudioAccompanyEvent.BgmStartParams params = new AudioAccompanyEvent.BgmStartParams();
                params.isStart = false;
                // The volumes are read at stop time, so the event carries the values in effect
                // when BGM ended.
                params.bgmVolume = getBGMVolume();
                params.captureVolume = getCaptureVolume();
                if (mLiveEventReporter != null) {
                    mLiveEventReporter.reportEvent(AudioAccompanyEvent.EVENT_CODE, AudioAccompanyEvent.EVENT_NAME,
                            AudioAccompanyEvent.buildParams(params));
                }
            } else {
                errorInfo = "status error current state is " + BgmPlayState.values()[mPlayStats.ordinal()];
                break;
            }
            return;

        } while (false);

        AlivcLog.e("AlivcLivePusherBasicImpl", errorInfo);
    }

    @Override
    public void stopCamera() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] stopCamera");

        String error = "";
        do {
            if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
                error = "Please execute init first ";
                break;
            }

            // Only valid in screen-capture mode. The push state is not checked.
            if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
                error = "Not in ScreenCapture Mode";
                break;
            }

            mNativeAlivcLivePusher.stopCamera();
            // Camera off leaves plain screen capture.
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;

            return;
        }
        while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", error);
    }

    @Override
    public void stopCameraMix() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] stopCameraMix");

        String error = "";
        do {
            if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
                error = "Please execute init first ";
                break;
            }

            if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
                error = "Not in ScreenCapture Mode";
                break;
            }
            mNativeAlivcLivePusher.stopCameraMix();
            // Stopping only the mix keeps the camera running, so the state steps back to
            // CAMERA_START, not NORMAL.
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_CAMERA_START;
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", error);
    }

    @Override
    public void startPreview(Context context, FrameLayout container, boolean enableMixCamera) throws IllegalArgumentException, IllegalStateException {
        // Not supported by the basic pusher; the call is logged and does nothing.
        logUnsupportedAPICall("startPreview");
    }

    @Override
    public void updatePreview(Context context, FrameLayout container, boolean enableMixCamera) {
        logUnsupportedAPICall("updatePreview");
    }

    @Override
    public int stopLocalDualAudioStream() {
        logUnsupportedAPICall("stopLocalDualAudioStream");
        // -1 is returned by every unsupported int-returning call here.
        return -1;
    }

    @Override
    public int startScreenShare() {
        logUnsupportedAPICall("startScreenShare");
        return -1;
    }

    @Override
    public int stopScreenShare() {
        logUnsupportedAPICall("stopScreenShare");
        return -1;
    }

    @Override
    public void stopLocalRecord() {
        logUnsupportedAPICall("stopLocalRecord");
    }

    @Override
    public int stopAudioCapture() {
        logUnsupportedAPICall("stopAudioCapture");
        return -1;
    }

    @Override
    public int stopAudioEffect(int effectId) {
        logUnsupportedAPICall("stopAudioEffect");
        return -1;
    }

    @Override
    public int stopAllAudioEffects() {
        logUnsupportedAPICall("stopAllAudioEffects");
        return -1;
    }

    @Override
    public int unloadAudioEffect(int effectId) {
        logUnsupportedAPICall("unloadAudioEffect");
        return -1;
    }

    @Override
    public int stopLastMileDetect() {
        logUnsupportedAPICall("stopLastMileDetect");
        return -1;
    }
}
