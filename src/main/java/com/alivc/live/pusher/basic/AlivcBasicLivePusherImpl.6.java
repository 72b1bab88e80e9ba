package com.alivc.live.pusher.basic;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.ResumeTimeTracker;
import com.alivc.live.biz.logreport.ResumeEventReport;
import com.alivc.live.biz.logreport.StartPushEventReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.biz.utils.UrlUtils;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLiveAudioEffectConfig;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusherRawDataSample;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;
import java.util.Map;
import org.webrtc.utils.AlivcLog;

/**
 * Push state machine: IDLE, PREVIEWED, PUSHED, PAUSED, RESTARTING, RESUMING, ERROR. Each API logs
 * and returns without throwing when the native pusher is missing or the current state is not
 * allowed.
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {

    /**
     * pusher status
     */
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;

    /**
     * play bgm status
     */
    private BgmPlayState mPlayStats = BgmPlayState.IDLE;

    /**
     * preview view {@link SurfaceView}
     */
    private SurfaceView mPreviewView = null;

    /**
     * Static, so every instance shares one native pusher. A null check here stands for "init
     * first" across all pushers in the process.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher = null;
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    private String mPushUrl = null;

    private boolean isReconnect = false;
    private LiveEventReporter mLiveEventReporter = null;
    private int mDynamicAddsonCount = 0;
    private ScreenRecordState mScreenStatus = ScreenRecordState.SCREEN_RECORD_NONE;

    /**
     * Only SCREEN_RECORD_NORMAL is assigned in this class. The camera states are read or set
     * elsewhere.
     */
    public enum ScreenRecordState {
        SCREEN_RECORD_NONE,
        SCREEN_RECORD_NORMAL,
        SCREEN_RECORD_CAMERA_START,
        SCREEN_RECORD_CAMERA_MIX_START
    }

    @Override
    public void pause() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] pause");
        if (mNativeAlivcLivePusher != null && mAlivcLivePushConfig != null) {
            // With an external main stream, pause returns silently without logging or a state
            // change. resume and resumeAsync do the same.
            if (mAlivcLivePushConfig.isExternMainStream()) {
                return;
            }
            // PAUSED is accepted, so repeated pause calls are not rejected. PREVIEWED is accepted
            // too, so a preview-only session can be paused as well.
            if (mPushStatus == AlivcLivePushStats.PUSHED || mPushStatus == AlivcLivePushStats.PAUSED
                    || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                mPushStatus = AlivcLivePushStats.PAUSED;
                mNativeAlivcLivePusher.pause();
                // lastPauseTime is a static shared field. Pausing again while already PAUSED
                // overwrites it, so the resume event only measures time since the last pause call.
                ResumeTimeTracker.lastPauseTime = System.currentTimeMillis();
                ResumeTimeTracker.PauseEventParams pauseEventParams = new ResumeTimeTracker
                        .PauseEventParams();
                Map<String, String> performanceMap = getPerformanceMap();

                // The pause event is only sent when performance stats are available and a reporter
                // exists. The native pause and the state change happen either way.
                if (performanceMap != null) {
                    pauseEventParams.isSync = false;
                    pauseEventParams.uploadedSize = MapUtils.getValue(performanceMap, "mTotalSizeOfUploadedPackets");
                    pauseEventParams.publishTime = MapUtils.getValue(performanceMap, "mTotalTimeOfPublishing");
                    if (mLiveEventReporter != null) {
                        mLiveEventReporter.report(ResumeTimeTracker.PAUSE_EVENT_ID,
                                ResumeTimeTracker.PAUSE_EVENT_TYPE, ResumeTimeTracker.buildPauseEvent(pauseEventParams));
                    }
                }

            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            }
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
        }
    }

    @Override
    public int pauseAllAudioEffects() {
        // This pusher has no audio effect support. Every such call logs and returns -1.
        logUnsupportedAPICall("pauseAllAudioEffects");
        return -1;
    }

    @Override
    public int pauseAudioEffect(int soundId) {
        logUnsupportedAPICall("pauseAudioEffect");
        return -1;
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] pauseBGM");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }
        // pauseBGM only proceeds from STARTED. It does not change mPlayStats itself.
        if (mPlayStats != BgmPlayState.STARTED) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPlayStats);
            return;
        }
        mNativeAlivcLivePusher.pauseBGM();
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] pauseScreenCapture");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }
        // Only the native pusher is checked here, not the push config, unlike pause().
        if (mPushStatus == AlivcLivePushStats.PUSHED || mPushStatus == AlivcLivePushStats.PAUSED
                || mPushStatus == AlivcLivePushStats.PREVIEWED) {
            mPushStatus = AlivcLivePushStats.PAUSED;

            // Here the pause time is stamped before the native call. In pause() it is stamped
            // after. The event marks isSync true, while pause() marks it false.
            ResumeTimeTracker.lastPauseTime = System.currentTimeMillis();
            mNativeAlivcLivePusher.pauseScreenCapture();

            ResumeTimeTracker.PauseEventParams pauseEventParams = new ResumeTimeTracker.PauseEventParams();
            Map<String, String> performanceMap = getPerformanceMap();

            if (performanceMap != null) {
                pauseEventParams.isSync = true;
                pauseEventParams.uploadedSize = MapUtils.getValue(performanceMap, "mTotalSizeOfUploadedPackets");
                pauseEventParams.publishTime = MapUtils.getValue(performanceMap, "mTotalTimeOfPublishing");

                if (mLiveEventReporter != null) {
                    mLiveEventReporter.report(ResumeTimeTracker.PAUSE_EVENT_ID,
                            ResumeTimeTracker.PAUSE_EVENT_TYPE, ResumeTimeTracker.buildPauseEvent(pauseEventParams));
                }
            }

        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
        }
    }

    @Override
    public int playAudioEffect(int effectId, String filePath, AlivcLiveAudioEffectConfig audioEffectConfig) {
        logUnsupportedAPICall("playAudioEffect");
        return -1;
    }

    @Override
    public int preloadAudioEffect(int soundId, String path) {
        logUnsupportedAPICall("preloadAudioEffect");
        return -1;
    }

    @Override
    public int pushExternalAudioStream(int streamId, AlivcLivePushAudioFrame frame) {
        logUnsupportedAPICall("pushExternalAudioStream");
        return -1;
    }

    @Override
    public int pushExternalVideoFrame(AlivcLivePusherRawDataSample param, AlivcLivePlayVideoStreamType streamId) {
        // Unlike the other unsupported calls, this returns -1 without logging.
        return -1;
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] reconnectPushAsync");
        if (mNativeAlivcLivePusher != null && mAlivcLivePushConfig != null) {
            // The URL is normalized before validation. An invalid URL returns silently without
            // logging or changing state.
            pushUrl = UrlUtils.formatUrl(pushUrl);
            if (!UrlUtils.isValidUrl(pushUrl)) {
                return;
            }
            // Reconnect is allowed from PUSHED, PAUSED or ERROR. It is skipped entirely while
            // isNetworkPushing() is true.
            if (mPushStatus == AlivcLivePushStats.PUSHED || mPushStatus == AlivcLivePushStats.PAUSED
                    || mPushStatus == AlivcLivePushStats.ERROR) {
                if (isNetworkPushing()) {
                    return;
                }
                // The new URL is stored before the native reconnect runs, so it is kept even when
                // reconnect returns non-zero. restartPush later checks this stored URL for the RTS
                // prefix.
                mPushUrl = pushUrl;
                getNetworkTime();
                int ret = mNativeAlivcLivePusher.reconnect(pushUrl, false);
                if (ret == 0) {
                    // A successful reconnect clears the reconnect flag and drops pending 0x12
                    // messages so they no longer fire for this session.
                    isReconnect = false;
                    if (mHandler != null) {
                        mHandler.removeMessages(0x12);
                    }
                    // Set to PUSHED as soon as the native call returns 0, without waiting for the
                    // connection to finish.
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    // Screen-capture sessions are marked SCREEN_RECORD_NORMAL whenever media
                    // projection data is configured. Camera-related states are never restored
                    // here.
                    if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
                        mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;
                    }

                    StartPushEventReport.StartPushEventParams startPushEventParams = new StartPushEventReport.StartPushEventParams();
                    Map<String, String> performanceMap = getPerformanceMap();

                    if (performanceMap != null) {
                        startPushEventParams.videoDuration = MapUtils.getValue(performanceMap, "mVideoDurationFromCaptureToUpload");
                        startPushEventParams.audioDuration = MapUtils.getValue(performanceMap, "mAudioDurationFromCaptureToUpload");

                        if (mLiveEventReporter != null) {
                            mLiveEventReporter.report(StartPushEventReport.START_PUSH_EVENT_ID,
                                    StartPushEventReport.START_PUSH_EVENT_TYPE,
                                    StartPushEventReport.buildStartPushEvent(startPushEventParams));
                        }
                    }


                } else {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "reconnect push async error");
                }
            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            }
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
        }
    }

    @Override
    public void refreshPushURLToken(String pushUrl) {
        // the push URL carries an auth token, so it is not logged
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] refreshPushURLToken");
    }

    @Override
    public void removeDynamicsAddons(int addonID) {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] removeDynamicsAddons: " + addonID);
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        // Decremented for any addonID before the native call, with no check that the id was added.
        // The count is reset only in restartPush.
        mDynamicAddsonCount--;
        mNativeAlivcLivePusher.removeDynamicsAddons(addonID);
    }

    @Override
    public int removeExternalAudioStream(int streamId) {
        logUnsupportedAPICall("removeExternalAudioStream");
        return -1;
    }

    public void removeMixAudio(int addonID) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.removeMixAudio(addonID);
    }

    public void removeMixVideo(int addonID) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.removeMixVideo(addonID);
    }

    @Override
    public void restartPush() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] restartPush");
        if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }
        // A preview surface is required unless the push is screen capture (projection data
        // present) or audio only.
        if (mPreviewView == null && mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null
                && !mAlivcLivePushConfig.isAudioOnly()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "illegal argument");
            return;
        }
        //rts protocol not support audio or video only
        if (((mAlivcLivePushConfig.isAudioOnly() || mAlivcLivePushConfig.isVideoOnly())
                && !TextUtils.isEmpty(mPushUrl) && mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix()))) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "RTC protocol don't support audio/video only stream");
            return;
        }
        // Restart is only allowed from PUSHED or ERROR. PAUSED and PREVIEWED sessions are
        // rejected.
        if (mPushStatus != AlivcLivePushStats.PUSHED && mPushStatus != AlivcLivePushStats.ERROR) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            return;
        }
        // The addon count starts over from zero for the restarted session. restartPushAsync leaves
        // the count unchanged.
        mDynamicAddsonCount = 0;
        // The synchronous restart stops the scheduler before the native restart. The async variant
        // stops it only after a successful native call.
        stopScheduleExecutor();
        Surface surface = null;
        if (mPreviewView != null) {
            surface = mPreviewView.getHolder().getSurface();
        }
        int ret = mNativeAlivcLivePusher.restartPush(surface, true, 1000);
        if (ret != 0) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "restart push error");
            return;
        }
        mPushStatus = AlivcLivePushStats.PUSHED;
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;
        }


        // A missing image is passed to native as an empty string, so addPushImage never receives
        // null.
        String pausePushImgKey = "";
        if (mAlivcLivePushConfig.getPausePushImage() != null) {
            pausePushImgKey = mAlivcLivePushConfig.getPausePushImage();
        }

        String networkPoorPushImgKey = "";
        if (mAlivcLivePushConfig.getNetworkPoorPushImage() != null) {
            networkPoorPushImgKey = mAlivcLivePushConfig.getNetworkPoorPushImage();
        }

        mNativeAlivcLivePusher.addPushImage(pausePushImgKey, networkPoorPushImgKey);
        reportStartPushEvent(true, true);
        startScheduleExecutor();
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] restartPushAsync");
        if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }
        if (mPreviewView == null && mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null
                && !mAlivcLivePushConfig.isAudioOnly()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "illegal argument");
            return;
        }
        //rts protocol not support audio or video only
        if (((mAlivcLivePushConfig.isAudioOnly() || mAlivcLivePushConfig.isVideoOnly())
                && !TextUtils.isEmpty(mPushUrl) && mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix()))) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "RTC protocol don't support audio/video only stream");
            return;
        }
        if (mPushStatus != AlivcLivePushStats.PUSHED && mPushStatus != AlivcLivePushStats.ERROR) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            return;
        }
        Surface surface = null;
        if (mPreviewView != null) {
            surface = mPreviewView.getHolder().getSurface();
        }
        int ret = mNativeAlivcLivePusher.restartPush(surface, false, 1000);
        if (ret != 0) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "restart push async error");
            return;
        }
        // Unlike restartPush, the state stays RESTARTING here instead of becoming PUSHED. Callers
        // must not treat a successful return as already pushing.
        mPushStatus = AlivcLivePushStats.RESTARTING;
        String pausePushImgKey = "";
        if (mAlivcLivePushConfig.getPausePushImage() != null) {
            pausePushImgKey = mAlivcLivePushConfig.getPausePushImage();
        }

        String networkPoorPushImgKey = "";
        if (mAlivcLivePushConfig.getNetworkPoorPushImage() != null) {
            networkPoorPushImgKey = mAlivcLivePushConfig.getNetworkPoorPushImage();
        }

        mNativeAlivcLivePusher.addPushImage(pausePushImgKey, networkPoorPushImgKey);
        stopScheduleExecutor();
        reportStartPushEvent(true, false);
        startScheduleExecutor();
    }

    @Override
    public void resume() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] resume");
        if (mNativeAlivcLivePusher != null && mAlivcLivePushConfig != null) {
            if (mAlivcLivePushConfig.isExternMainStream()) {
                return;
            }
            // Resume is accepted from ERROR as well as PAUSED, so it also serves as a recovery
            // call after a failure.
            if (mPushStatus == AlivcLivePushStats.PAUSED || mPushStatus == AlivcLivePushStats.ERROR) {
                mNativeAlivcLivePusher.resume(true);

                ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();
                Map<String, String> performanceMap = getPerformanceMap();

                if (performanceMap != null) {

                    resumeEventParams.isSync = true;
                    resumeEventParams.isReconnect = false;
                    resumeEventParams.uploadedSize = MapUtils.getValue(performanceMap, "mTotalSizeOfUploadedPackets");
                    resumeEventParams.publishTime = MapUtils.getValue(performanceMap, "mTotalTimeOfPublishing");

                    // A zero lastPauseTime means no pause was recorded, or an earlier resume
                    // already used it, so the duration is reported as 0. Example: paused at 10000
                    // ms and resumed at 13500 ms gives pauseDuration 3500.
                    if (ResumeTimeTracker.lastPauseTime == 0) {
                        resumeEventParams.pauseDuration = 0;
                    } else {
                        resumeEventParams.pauseDuration = System.currentTimeMillis() - ResumeTimeTracker.lastPauseTime;
                    }

                    if (mLiveEventReporter != null) {
                        mLiveEventReporter.report(ResumeEventReport.RESUME_EVENT_ID,
                                ResumeEventReport.RESUME_EVENT_TYPE, ResumeEventReport.buildResumeEvent(resumeEventParams));
                    }
                }

                // Cleared even when no event was reported. A second resume without a new pause
                // therefore reports a pause duration of 0.
                ResumeTimeTracker.lastPauseTime = 0;

                // A pause taken from PREVIEWED also lands in PAUSED. The native isPushing() result
                // decides whether resume returns to PUSHED or back to PREVIEWED.
                mPushStatus = mNativeAlivcLivePusher.isPushing() ? AlivcLivePushStats.PUSHED : AlivcLivePushStats.PREVIEWED;
            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            }

        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
        }
    }

    @Override
    public int resumeAllAudioEffects() {
        logUnsupportedAPICall("resumeAllAudioEffects");
        return -1;
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] resumeAsync");
        if (mNativeAlivcLivePusher != null && mAlivcLivePushConfig != null) {
            if (mAlivcLivePushConfig.isExternMainStream()) {
                return;
            }
            if (mPushStatus == AlivcLivePushStats.PAUSED || mPushStatus == AlivcLivePushStats.ERROR) {
                // RESUMING is set before the native call and nothing here moves it on. Until it
                // changes, pause/resume checks reject further resume calls.
                mPushStatus = AlivcLivePushStats.RESUMING;
                mNativeAlivcLivePusher.resume(false);

                ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();
                Map<String, String> performanceMap = getPerformanceMap();

                if (performanceMap != null) {
                    resumeEventParams.isSync = false;
                    resumeEventParams.isReconnect = false;
                    resumeEventParams.uploadedSize = MapUtils.getValue(performanceMap, "mTotalSizeOfUploadedPackets");
                    resumeEventParams.publishTime = MapUtils.getValue(performanceMap, "mTotalTimeOfPublishing");

                    if (ResumeTimeTracker.lastPauseTime == 0) {
                        resumeEventParams.pauseDuration = 0;
                    } else {
                        resumeEventParams.pauseDuration = System.currentTimeMillis() - ResumeTimeTracker.lastPauseTime;
                    }

                    if (mLiveEventReporter != null) {
                        mLiveEventReporter.report(ResumeEventReport.RESUME_EVENT_ID,
                                ResumeEventReport.RESUME_EVENT_TYPE, ResumeEventReport.buildResumeEvent(resumeEventParams));
                    }
                }
                ResumeTimeTracker.lastPauseTime = 0;
            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            }

        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
        }
    }

    @Override
    public int resumeAudioEffect(int soundId) {
        logUnsupportedAPICall("resumeAudioEffect");
        return -1;
    }

}
