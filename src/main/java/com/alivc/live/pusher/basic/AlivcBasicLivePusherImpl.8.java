package com.alivc.live.pusher.basic;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceView;
import com.alivc.live.annotations.AlivcLiveMuteLocalAudioMode;
import com.alivc.live.annotations.AlivcLiveVideoMirrorMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AudioAccompanyEvent;
import com.alivc.live.biz.logreport.MuteEvent;
import com.alivc.live.biz.logreport.UnmuteEvent;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLiveBGMConfig;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeConfig;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcQualityModeEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;

import java.lang.ref.WeakReference;
import org.webrtc.utils.AlivcLog;

@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {

    private static final String TAG = "AlivcLivePusherBasicImpl";

    /**
     * AlivcBasicLivePusherImpl持有的AlivcLivePusher对象
     */
    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;

    /**
     * native推流器
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher;

    /**
     * 当前推流状态
     */
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;

    /**
     * 伴音状态
     */
    private BgmPlayState mPlayStats = BgmPlayState.IDLE;

    /**
     * Holds snapshot listeners that are still waiting for a bitmap.
     */
    private final CallbackHandler<AlivcSnapshotListener> pushSnapshotCallbackHandler = new CallbackHandler<>();

    /**
     * 记录 AlivcLivePushConfig
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    private boolean mMute = false;

    /**
     * 埋点
     */
    private LiveEventReporter mLiveEventReporter = null;

    /**
     * 水印个数
     */
    private int mWatermarkCount = 0;

    // 屏幕分享状态机
    public enum ScreenRecordState {
        SCREEN_RECORD_NONE,
        SCREEN_RECORD_NORMAL,
        SCREEN_RECORD_CAMERA_START,
        SCREEN_RECORD_CAMERA_MIX_START
    }

    /**
     * Moves NONE, NORMAL, CAMERA_START, CAMERA_MIX_START. Only the last two steps are made in this
     * class.
     */
    private ScreenRecordState mScreenStatus = ScreenRecordState.SCREEN_RECORD_NONE;

    @Override
    public synchronized void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
        // The old reference is dropped first, so passing null leaves no pusher held. The weak
        // reference keeps this object from holding the pusher alive.
        clearLivePusherReference();
        if (alivcLivePusher != null) {
            mWeakAlivcLivePusher = new WeakReference<>(alivcLivePusher);
        }
    }

    /**
     * No status check and no log; a missing native pusher makes this a silent no-op.
     */
    public void setMainStreamPosition(float x, float y, float width, float height) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }

        mNativeAlivcLivePusher.setMainStreamPosition(x, y, width, height);
    }

    @Override
    public void setMinVideoBitrate(int minVideoBitrate) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setMinVideoBitrate: " + minVideoBitrate);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Bitrate can change only while previewing or pushing. Other states are logged and ignored
        // rather than thrown.
        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            if (mAlivcLivePushConfig != null) {
                mAlivcLivePushConfig.setMinVideoBitrate(minVideoBitrate);
            }
            // Only the minimum comes from the caller; zeros fill the other two range arguments.
            // The stored config is kept in step so it matches what native receives.
            mNativeAlivcLivePusher.setVideoBitrateRange(minVideoBitrate, 0, 0);
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

    /**
     * The basic pusher does not implement this. It only logs and returns -1, as do the other
     * overrides that call logUnsupportedAPICall; startLocalRecord returns false instead.
     */
    @Override
    public int setMixedWithMic(boolean mixWithMic) {
        logUnsupportedAPICall("setMixedWithMic");
        return -1;
    }

    @Override
    public void setMute(boolean mute) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setMute: " + mute);
        if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Mute also accepts PAUSED, which the other setters reject. mMute is updated only after
        // the native call.
        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED
                || mPushStatus == AlivcLivePushStats.PAUSED) {
            mNativeAlivcLivePusher.setMute(mute);
            this.mMute = mute;
            if (mLiveEventReporter != null) {
                if (mute) {
                    MuteEvent.Params params = new MuteEvent.Params();
                    mLiveEventReporter.report(UnmuteEvent.EVENT, UnmuteEvent.EVENT_NAME, MuteEvent.toMap(params));
                } else {
                    UnmuteEvent.Params params = new UnmuteEvent.Params();
                    mLiveEventReporter.report(UnmuteEvent.EVENT, UnmuteEvent.EVENT_NAME, UnmuteEvent.toMap(params));
                }
            }
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

    @Override
    public void setMute(boolean b, AlivcLiveMuteLocalAudioMode mode) {
        logUnsupportedAPICall("setMute");
    }

    @Override
    public int setParameter(String params) {
        logUnsupportedAPICall("setParameter");
        return -1;
    }

    @Override
    public void setPreviewMirror(boolean mirror) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewMirror: " + mirror);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Mirroring, orientation and zoom all follow the same rule: native is called only in
        // PREVIEWED or PUSHED, and any other state is just logged.
        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            mNativeAlivcLivePusher.setPreviewMirror(mirror);
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

    @Override
    public void setPreviewMode(AlivcPreviewDisplayMode mode) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewMode: " + mode);
        if (mNativeAlivcLivePusher == null
                || mAlivcLivePushConfig == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Display mode is applied only outside screen capture; with projection data present the
        // call does nothing.
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
            mNativeAlivcLivePusher.setDisplayMode(mode.getPreviewDisplayMode());
            return;
        }
    }

    @Override
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        AlivcLog.i(TAG, "[API-Pusher] setPreviewOrientation: " + orientation);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            mNativeAlivcLivePusher.setOrientaion(orientation.getOrientation());
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

    @Override
    public void setPushMirror(boolean mirror) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setPushMirror: " + mirror);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            mNativeAlivcLivePusher.setPusherMirror(mirror);
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

    @Override
    public void setQualityMode(AlivcQualityModeEnum qualityModeEnum) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setQualityMode: " + qualityModeEnum);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // A custom quality mode cannot be switched to at run time. Unlike most setters, this one
        // has no push status check.
        if (AlivcQualityModeEnum.QM_CUSTOM.equals(qualityModeEnum)) {
            AlivcLog.e(TAG, "Cannot set QM_CUSTOM dynamically");
            return;
        }

        mNativeAlivcLivePusher.setQualityMode(qualityModeEnum.getQualityMode());
    }

    @Override
    public void setScreenOrientation(int orientation) {
        AlivcLog.i(TAG, "[API-Pusher] setScreenOrientation: " + orientation);
        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
            AlivcLog.e(TAG, "Please execute init first ");
            return;
        }
        // Screen orientation is meaningful only while capturing the screen, so camera mode is
        // rejected.
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
            AlivcLog.e(TAG, "Not in ScreenCapture Mode");
            return;
        }
        mNativeAlivcLivePusher.setScreenOrientation(orientation);
    }

    @Override
    public void setTargetVideoBitrate(int targetVideoBitrate) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setTargetVideoBitrate: " + targetVideoBitrate);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            if (mAlivcLivePushConfig != null) {
                mAlivcLivePushConfig.setTargetVideoBitrate(targetVideoBitrate);
            }
            // The target is passed as both the second and third range arguments, and zero fills
            // the minimum.
            mNativeAlivcLivePusher.setVideoBitrateRange(0, targetVideoBitrate, targetVideoBitrate);
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

    @Override
    public void setVideoConfig(AlivcLivePushVideoConfig alivcLivePushVideoConfig) {
        logUnsupportedAPICall("setVideoConfig");
    }

    @Override
    public int setVideoMirrorMode(AlivcLiveVideoMirrorMode mode) {
        logUnsupportedAPICall("setVideoMirrorMode");
        return -1;
    }

    @Override
    public void setWatermarkVisible(boolean visible) {
        AlivcLog.i(TAG, "[API-Pusher] setWatermarkVisible: " + visible);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Visibility can change only in PREVIEWED, not while pushing. With no watermarks added the
        // call is a no-op.
        if (mPushStatus != AlivcLivePushStats.PREVIEWED) {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        if (mWatermarkCount <= 0) {
            return;
        }

        mNativeAlivcLivePusher.setWaterMarkVisible(visible);
    }

    @Override
    public void setZoom(int zoom) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] setZoom: " + zoom);
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            mNativeAlivcLivePusher.setCameraZoom(zoom);
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }


    /**
     * Width and height are passed to native as given, with no push status check.
     */
    @Override
    public void snapshot(int width, int height, final AlivcSnapshotListener alivcSnapshotListener) {
        AlivcLog.i(TAG, "[API-Pusher] snapshot: [" + width + "][" + height + "][" + alivcSnapshotListener + "]");
        pushSnapshotCallbackHandler.add(alivcSnapshotListener);

        if (mNativeAlivcLivePusher != null) {
            // One native result serves every listener queued so far: each gets the same bitmap and
            // is then removed, so a listener added once hears back at most once. The listener is
            // queued even when the native pusher is null, and then waits for the next snapshot
            // that does complete.
            mNativeAlivcLivePusher.snapshot(width, height, new AlivcSnapshotListener() {
                @Override
                public void onSnapshot(final Bitmap bitmap) {
                    // 通知所有等待中的监听者，通知后移除
                    pushSnapshotCallbackHandler.forEachListener(new CallbackHandler.Callback2<AlivcSnapshotListener>() {
                        @Override
                        public void call(AlivcSnapshotListener alivcSnapshotListener) {
                            alivcSnapshotListener.onSnapshot(bitmap);
                            pushSnapshotCallbackHandler.remove(alivcSnapshotListener);
                        }
                    });
                }
            });
        }
    }


    @Override
    public int startAudioCapture(boolean audioOnly) {
        logUnsupportedAPICall("startAudioCapture");
        return -1;
    }

    @Override
    public int startBGMAsync(String file) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startBGMAsync: [" + file + "]");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return -1;
        }

        // Unlike the other setters, this one is allowed in every status except IDLE and ERROR.
        if (mPushStatus == AlivcLivePushStats.IDLE
                || mPushStatus == AlivcLivePushStats.ERROR) {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return -1;
        }

        // The start event is reported only when no track is active (IDLE or STOPPED). Switching
        // files mid-playback therefore does not report a second start.
        if (mPlayStats == BgmPlayState.IDLE
                || mPlayStats == BgmPlayState.STOPPED) {
            AudioAccompanyEvent.BgmStartParams params = new AudioAccompanyEvent.BgmStartParams();
            params.enabled = true;
            params.bgmVolume = getBGMVolume();
            params.captureVolume = getCaptureVolume();
            if (mLiveEventReporter != null) {
                mLiveEventReporter.report(AudioAccompanyEvent.EVENT, AudioAccompanyEvent.EVENT_NAME, AudioAccompanyEvent.toMap(params));
            }
        }

        // The current track is stopped before the new file starts, so a call during playback
        // replaces the track rather than layering two.
        mNativeAlivcLivePusher.stopBGM();
        mNativeAlivcLivePusher.startBGMAsync(file);

        return 0;
    }

    @Override
    public int startBGMAsync(String s, AlivcLiveBGMConfig alivcLiveBGMConfig) {
        logUnsupportedAPICall("startBGMAsync");
        return -1;
    }

    @Override
    public int startCamera(SurfaceView surface) throws IllegalStateException {
        AlivcLog.i(TAG, "[API-Pusher] startCamera");
        if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
            AlivcLog.e(TAG, "Please execute init first ");
            return -1;
        }

        // Camera overlay applies only to screen capture, which is detected by the media projection
        // result data being present in the config.
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
            AlivcLog.e(TAG, "Not in ScreenCapture Mode");
            return -1;
        }

        // Screen sharing steps forward one state at a time. The camera can start only from
        // SCREEN_RECORD_NORMAL and moves the state to SCREEN_RECORD_CAMERA_START, which
        // startCameraMix then requires.
        if (ScreenRecordState.SCREEN_RECORD_NORMAL.equals(mScreenStatus)) {
            Surface previewSurface = null;
            if (surface != null) {
                previewSurface = surface.getHolder().getSurface();
            }
            // The state advances whatever this returns; the native result is passed straight back
            // to the caller.
            int result = mNativeAlivcLivePusher.startCamera(previewSurface);
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_CAMERA_START;
            return result;
        } else {
            AlivcLog.e(TAG, "you should start push screen first");
            return -1;
        }
    }

    @Override
    public int startCameraMix(float mainviewWidth, float mainviewHeight, float mainviewPositionX, float mainviewPositionY) {
        AlivcLog.i(TAG, "[API-Pusher] startCameraMix: " + mainviewWidth + ", " + mainviewHeight + ", " + mainviewPositionX + ", " + mainviewPositionY);
        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
            AlivcLog.e(TAG, "Please execute init first ");
            return -1;
        }
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
            AlivcLog.e(TAG, "Not in ScreenCapture Mode");
            return -1;
        }
        // Mixing needs the camera to be started already. A second call finds
        // SCREEN_RECORD_CAMERA_MIX_START and returns -1.
        if (mScreenStatus.equals(ScreenRecordState.SCREEN_RECORD_CAMERA_START)) {
            int result = mNativeAlivcLivePusher.startCameraMix(mainviewWidth, mainviewHeight, mainviewPositionX, mainviewPositionY);
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_CAMERA_MIX_START;
            return result;
        } else {
            AlivcLog.e(TAG, "You should start camera first");
            return -1;
        }
    }

    @Override
    public int startIntelligentDenoise() {
        AlivcLog.i(TAG, "[API-Pusher] startIntelligentDenoise");
        // Shares one internal path with the matching stop call, and its result is returned
        // unchanged.
        return setIntelligentDenoiseInternal(true);
    }

    @Override
    public int startLastMileDetect(AlivcLiveNetworkQualityProbeConfig alivcLiveNetworkQualityProbeConfig) {
        logUnsupportedAPICall("startLastMileDetect");
        return -1;
    }

    @Override
    public int startLocalDualAudioStream() {
        logUnsupportedAPICall("startLocalDualAudioStream");
        return -1;
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        logUnsupportedAPICall("startLocalRecord");
        return false;
    }
}
