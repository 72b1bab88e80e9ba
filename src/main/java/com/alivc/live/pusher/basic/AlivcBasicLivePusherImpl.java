/*
 * Drives the native basic-mode pusher from the LivePusherApi calls. Each public method checks the
 * native handle and mPushStatus, calls BasicLivePusherJNI and moves the state. Native events come
 * back through the single callback built in doInit, which moves the same state, updates
 * mPlayStats, mLastError and isReconnect, and fans out to the listener handlers and the event
 * reporter. Starting or restarting a push also starts a scheduler that reports statistics every 2
 * s and, on every fifth tick, sends a heartbeat and counts down the lifetime of an auth_key push
 * URL, using a clock fetched per push or reconnect by a short-lived NTP thread. Telephony,
 * foreground and config observers are registered in init and dropped in destroy, while
 * startPreview adds the surface callback.
 */
package com.alivc.live.pusher.basic;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.component.player.BGMPlayerJNI;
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
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AdjustBitrateReport;
import com.alivc.live.biz.logreport.AdjustFpsReport;
import com.alivc.live.biz.logreport.AudioAccompanyEvent;
import com.alivc.live.biz.logreport.BgmLoopEventLogs;
import com.alivc.live.biz.logreport.CameraSwitchEvent;
import com.alivc.live.biz.logreport.ConnectFailReport;
import com.alivc.live.biz.logreport.ConnectionLostReport;
import com.alivc.live.biz.logreport.EarsBackEventLogs;
import com.alivc.live.biz.logreport.FirstFrameSentReport;
import com.alivc.live.biz.logreport.HeartBeatEvent;
import com.alivc.live.biz.logreport.LicenseReport;
import com.alivc.live.biz.logreport.LiveEventLogs;
import com.alivc.live.biz.logreport.LowPerformanceReport;
import com.alivc.live.biz.logreport.MuteEvent;
import com.alivc.live.biz.logreport.NetworkPoorReport;
import com.alivc.live.biz.logreport.NetworkRecoveryReport;
import com.alivc.live.biz.logreport.PacketsLostReport;
import com.alivc.live.biz.logreport.PreviewStartEvent;
import com.alivc.live.biz.logreport.PreviewStopEvent;
import com.alivc.live.biz.logreport.PushPausedReport;
import com.alivc.live.biz.logreport.PushRestartedReport;
import com.alivc.live.biz.logreport.PushResumedReport;
import com.alivc.live.biz.logreport.PushStartEvent;
import com.alivc.live.biz.logreport.PushStartedReport;
import com.alivc.live.biz.logreport.PushStopEvent;
import com.alivc.live.biz.logreport.PushStoppedReport;
import com.alivc.live.biz.logreport.ReconnectFailReport;
import com.alivc.live.biz.logreport.ReconnectStartReport;
import com.alivc.live.biz.logreport.ReconnectSuccessReport;
import com.alivc.live.biz.logreport.ResolutionChangeReport;
import com.alivc.live.biz.logreport.ResumeEventReport;
import com.alivc.live.biz.logreport.ResumeTimeTracker;
import com.alivc.live.biz.logreport.RtcStartPushReport;
import com.alivc.live.biz.logreport.SdkCrashReport;
import com.alivc.live.biz.logreport.SendDataTimeoutReport;
import com.alivc.live.biz.logreport.StartPushEventReport;
import com.alivc.live.biz.logreport.SystemErrorReport;
import com.alivc.live.biz.logreport.UnmuteEvent;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.manager.ConfigManager;
import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.AppFrontBackHelper;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.DeviceUtils;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.biz.utils.NtpClient;
import com.alivc.live.biz.utils.UrlUtils;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcImageFormat;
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
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushExternalAudioStreamConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcLivePushLogLevel;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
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
import com.alivc.live.pusher.AlivcSoundFormat;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;
import com.alivc.live.pusher.SurfaceStatus;
import com.alivc.live.pusher.WaterMarkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.utils.AlivcLog;

/**
 * description:直播推流的实现类 (最简版本的推流器)
 * <p>
 * Basic-mode implementation of LivePusherApi over the native BasicLivePusherJNI, driven by a push
 * state machine kept in mPushStatus (IDLE, INIT, PREVIEWING, PREVIEWED, PUSHED, PAUSED, RESTARTING,
 * RESUMING, ERROR). init throws when the licence is refused or the config is bad; the other calls
 * log failures through AlivcLog and return a neutral value (null, false, -1 or nothing) when the
 * native pusher is missing or the current state does not allow them. Calls this mode does not
 * support are logged through logUnsupportedAPICall.
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {
    private static final String TAG = "AlivcLivePusherBasicImpl";

    /**
     * Bounds checkConfig applies to watermark geometry as fractions of the frame: x and y may
     * equal 0 or 1, width and height must be above 0 and at most 1.
     */
    private static final float TEXTURE_RANGE_MIN = 0.0f;
    private static final float TEXTURE_RANGE_MAX = 1.0f;
    /**
     * Longest message sendMessageInternal accepts, counted in Java chars. A longer or empty
     * message is dropped whole with a log line, never cut down.
     */
    private static final int MAX_CHATS = 4000;
    /**
     * Nine characters long, which is the offset getFormatString skips with substring(9) to reach
     * the value after the marker.
     */
    private static final String AUTH_KEY = "auth_key=";


    /**
     * Cap checked in addWaterMark(String, ...). A fourth call finds mWatermarkCount at 3 and adds
     * nothing, without logging.
     */
    private static final int AlivcLiveMaxWatermarkCount = 3;
    /**
     * Cap on addons from addDynamicsAddons. The count falls in removeDynamicsAddons and is reset
     * to 0 by stopPreview, restartPush and doDestroy.
     */
    private static final int MAX_DYNAMIC_ADDSON_COUNT = 3;

    /**
     * native推流器, one per instance. Every caller null-checks it because it can be cleared while
     * callbacks are still pending.
     */
    private BasicLivePusherJNI mNativeAlivcLivePusher;

    /**
     * Created when init turns foreground tracking on and dropped when destroy turns it off; it
     * tells the native pusher when the app goes to the background or returns.
     */
    private AppFrontBackHelper mAppFrontBackHelper;

    /**
     * AlivcBasicLivePusherImpl持有的AlivcLivePusher对象
     */
    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;

    /**
     * 方法锁. Fair lock: threads waiting to init acquire it in arrival order.
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);

    /**
     * is初始化了 (status of component). Volatile so the unlocked fast-path check in init sees a
     * write made by another thread under the lock.
     */
    private volatile boolean isInitialized = false;

    /**
     * 推流任务的状态 (pusher current status)
     */
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;

    /**
     * 伴音状态 (play bgm status)
     */
    private BgmPlayState mPlayStats = BgmPlayState.IDLE;

    /**
     * Last failure seen by the native callback: set on reconnect failure, connect failure, a code
     * in the system-error range, or any code that falls to the final branch. No method here sets
     * it back to success.
     */
    private AlivcLivePushError mLastError = AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;

    /**
     * 监听器 (publish callbackHandler)
     */
    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();

    /**
     * All six handlers are registered in registerCallbackHandlers and unregistered in doDestroy.
     * The setters below replace the single listener, while the render-context and snapshot
     * handlers collect listeners with add.
     */
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();

    /**
     * Holds snapshot listeners until the native snapshot callback delivers a bitmap; each is
     * removed right after it has been called.
     */
    private final CallbackHandler<AlivcSnapshotListener> pushSnapshotCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<RenderContextListener> pusherRenderContextCallbackHandler = new CallbackHandler<>();

    /**
     * Tracks the preview SurfaceHolder lifecycle: UNINITED to CREATED on the first surfaceCreated,
     * CHANGED on each surfaceChanged, DESTROYED when the surface goes, and RECREATED when it comes
     * back. Only RECREATED hands the native side a new surface.
     */
    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    /**
     * preview view {@link SurfaceView}
     */
    private SurfaceView mPreviewView = null;

    /**
     * Context from init. It is also the source for CPU and memory sampling in statistics and
     * heartbeats, and destroy clears it.
     */
    private Context mContext = null;

    /**
     * 配置 (记录 AlivcLivePushConfig)
     */
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    /**
     * Maps native error codes to AlivcLivePushError constants, filled in doInit. A lookup for a
     * code that was not copied in gives null, and that null is what onSystemError or onSDKError
     * then receives.
     */
    private Map<Integer, AlivcLivePushError> mErrorMap = new HashMap<Integer, AlivcLivePushError>();

    /**
     * Last URL accepted by startPush, startPushAsync or reconnectPushAsync, already passed through
     * UrlUtils.formatUrl. It feeds reports, the publish type in statistics and the auth_key expiry
     * check, and rtsDownToRtmp rewrites it.
     */
    private String mPushUrl = null;

    /**
     * 背景音量
     */
    private int mBGMVolume = 50;

    /**
     * 麦克风音量
     */
    private int mCaptureVolume = 50;

    /**
     * The user's mute choice from setMute. Call handling restores it when the line goes idle, and
     * getBGMVolume and getCaptureVolume report 0 while it is set.
     */
    private boolean mMute = false;

    /**
     * Created by registerTelephony during init and unregistered by doDestroy.
     */
    private org.webrtc.utils.TelephonyUtil mTelephonyUtil = null;

    /**
     * 重连标志. Set by the first reconnect start; cleared by a reconnect failure, by the delayed
     * reconnect-success message (mHandler) and by reconnectPushAsync.
     */
    private boolean isReconnect = false;

    /**
     * 对外事件上报 (埋点, log)
     */
    private LiveEventReporter mLiveEventReporter = null;

    /**
     * Current time in seconds, from NTP or from the device clock when NTP fails. It stays -1 until
     * the NTP task has run, and the scheduler reads -1 as unknown.
     */
    private long mTimeStamp = -1;

    /**
     * Seconds left before the auth_key timestamp in the push URL. The NTP task computes it, and
     * each 10 s scheduler pass lowers it by 10. It stays -1 until a URL with a usable timestamp
     * has been seen.
     */
    private int mExpiryTime = -1;

    /**
     * Both frame counters are reset on every init. Only the byte-array input paths feed these
     * counters; the pointer and texture paths do not.
     */
    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");
    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    private int mDynamicAddsonCount = 0;

    /**
     * Scheduler tick counter. Each 2 s tick adds one, and the fifth tick runs the expiry check and
     * heartbeat and then sets it back to 0, so those run every 10 s.
     */
    private int mTimeCount = 0;

    /**
     * 水印个数
     */
    private int mWatermarkCount = 0;

    private static final long SCHEDULED_EXECUTOR_SERVICE_PERIOD = 2000;
    private static final int NTP_TIME_OUT_MILLISECOND = 1000;
    /**
     * What-code of the delayed reconnect-success message on mHandler. The reconnect paths remove
     * messages by this value before posting and after a failure.
     */
    private static final int MESSAGE_RECONNECT_SUCCESS = 0x12;
    /**
     * Statistics and heartbeat scheduler. It is null whenever nothing is running, which is what
     * lets startScheduleExecutor build a new one after stopScheduleExecutor.
     */
    private ScheduledExecutorService mScheduledExecutorService = null;

    private static final String ERROR_TIP_API_NOT_SUPPORT = "In basic mode, this API is not supported!";

    /**
     * 屏幕分享状态机. Screen-capture sub-state: it moves only when a MediaProjection result is set in
     * the config.
     */
    public enum ScreenRecordState {
        SCREEN_RECORD_NONE, SCREEN_RECORD_NORMAL, SCREEN_RECORD_CAMERA_START, SCREEN_RECORD_CAMERA_MIX_START
    }

    /**
     * Moves NONE, NORMAL, CAMERA_START, CAMERA_MIX_START.
     */
    private ScreenRecordState mScreenStatus = ScreenRecordState.SCREEN_RECORD_NONE;

    /**
     * With listen true, builds a fresh helper and registers it on the Application; its two
     * callbacks forward the background state to the native pusher after a null check. With listen
     * false, unregisters and drops the helper, and does nothing when none exists.
     */
    private void listenAppFrontBack(Application app, final boolean listen) {
        if (listen) {
            mAppFrontBackHelper = new AppFrontBackHelper();
            mAppFrontBackHelper.register(app, new AppFrontBackHelper.FrontBackListener() {
                @Override
                public void onBack() {
                    if (null != mNativeAlivcLivePusher) {
                        AlivcLog.i(TAG, "applicationWillResignActive");
                        mNativeAlivcLivePusher.setAppBackgroundState(true);
                    }
                }

                @Override
                public void onFront() {
                    if (null != mNativeAlivcLivePusher) {
                        AlivcLog.i(TAG, "applicationWillBecomeActive");
                        mNativeAlivcLivePusher.setAppBackgroundState(false);
                    }
                }
            });
        } else {
            if (null != mAppFrontBackHelper) {
                mAppFrontBackHelper.unregister(app);
                mAppFrontBackHelper = null;
            }
        }
    }

    /**
     * Registered with ConfigManager for basic mode in doInit and replaced by null in doDestroy. It
     * forwards log directory, log level and console settings to static BasicLivePusherJNI setters,
     * which take no pusher instance.
     */
    private final ConfigManager.ConfigUpdateObserver mConfigUpdateObserver = new ConfigManager.ConfigUpdateObserver() {

        @Override
        public void onLogDirChanged(final ConfigManager.ConfigUpdate config) {
            // A null update or an empty directory is ignored, so the native log path keeps its
            // earlier value.
            if (config != null && !TextUtils.isEmpty(config.logDirPath)) {
                BasicLivePusherJNI.setLogDirPath(config.logDirPath, config.logDirMaxSize);
            }
        }

        @Override
        public void onLogLevelChanged(final ConfigManager.ConfigUpdate config) {
            if (config != null) {
                final AlivcLivePushLogLevel logLevel = config.logLevel;
                if (logLevel != null) {
                    BasicLivePusherJNI.setLogLevel(logLevel.getLevel());
                }
            }
        }

        @Override
        public void onConsoleEnabledChanged(final ConfigManager.ConfigUpdate config) {
            if (config != null) {
                BasicLivePusherJNI.setConsoleEnabled(config.consoleEnabled);
            }
        }
    };

    /**
     * Added to the preview view's SurfaceHolder by startPreview and startPreviewAsync. Each
     * callback returns at once when mPreviewView is null, for example after destroy or after
     * startPush has started a push with no view.
     */
    private SurfaceHolder.Callback mPreviewCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            AlivcLog.d(TAG, "Preview surface changed");

            if (mPreviewView == null) {
                return;
            }
            mSurfaceStatus = SurfaceStatus.CHANGED;
            if (null != mNativeAlivcLivePusher) {
                // The orientation is read from the config, which setPreviewOrientation does not
                // update, so this still passes the orientation that init received.
                mNativeAlivcLivePusher.notifySurfaceChange(holder.getSurface(), mAlivcLivePushConfig.getPreviewOrientation());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            AlivcLog.d(TAG, "Preview surface created");

            if (mPreviewView == null) {
                return;
            }
            // The first creation needs no native call, because startPreview has already handed
            // this surface over. Only a creation after surfaceDestroyed is reported as a
            // re-create. A creation while the status is CREATED, CHANGED or RECREATED does
            // nothing.
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED;
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED;
                if (null != mNativeAlivcLivePusher) {
                    mNativeAlivcLivePusher.notifySurfaceReCreate(mPreviewView.getHolder().getSurface());
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            AlivcLog.d(TAG, "Preview surface destroyed");

            if(mPreviewView == null) {
                return;
            }

            // The native side is told before the status becomes DESTROYED, so the next
            // surfaceCreated sees DESTROYED and calls notifySurfaceReCreate.
            if (null != mNativeAlivcLivePusher) {
                mNativeAlivcLivePusher.notifySurfaceDestroy();
            }
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * Rejects a config that init cannot run with: IllegalArgumentException for null,
     * IllegalStateException for the rest. Accepted values are target and minimum video bitrate
     * from 100 to 5000, a retry count from 1 to 100 and a retry interval from 1 to 10000. The
     * minimum fps must be at least 1 and no more than fps. Target and minimum are not compared
     * with each other here.
     */
    private void checkConfig(AlivcLivePushConfig pushConfig) throws IllegalStateException {
        if (null == pushConfig) {
            throw new IllegalArgumentException("Invalid parameter, config is null.");
        }

        if (pushConfig.isVideoOnly() && pushConfig.isAudioOnly()) {
            throw new IllegalStateException("cannot set video only and audio only simultaneously");
        }

        if (pushConfig.getTargetVideoBitrate() < 100 || pushConfig.getTargetVideoBitrate() > 5 * 1000) {
            throw new IllegalStateException("video target bitrate error, Range:[100 5000]");
        }

        if (pushConfig.getMinVideoBitrate() < 100 || pushConfig.getMinVideoBitrate() > 5 * 1000) {
            throw new IllegalStateException("video min bitrate error, Range:[100 5000]");
        }

        // The initial bitrate must lie in 100 to 5000 and not below the minimum. For example,
        // minimum 300 with initial 200 fails even though 200 is in range, while minimum 200 with
        // initial 1000 passes.
        if (pushConfig.getInitialVideoBitrate() < pushConfig.getMinVideoBitrate()
                || pushConfig.getInitialVideoBitrate() < 100 || pushConfig.getInitialVideoBitrate() > 5 * 1000) {
            throw new IllegalStateException("init bitrate error");
        }

        if (pushConfig.getConnectRetryCount() <= 0 || pushConfig.getConnectRetryCount() > 100) {
            throw new IllegalStateException("connect retry count error, Range:[0 100]");
        }

        if (pushConfig.getConnectRetryInterval() <= 0 || pushConfig.getConnectRetryInterval() > 10000) {
            throw new IllegalStateException("connect retry interval error, Range:[0 10000]");
        }

        if (pushConfig.getMinFps() <= 0 || pushConfig.getMinFps() > pushConfig.getFps()) {
            throw new IllegalStateException("fps error");
        }

        // Each configured watermark is checked on the 0 to 1 scale: x and y in [0, 1], width and
        // height in (0, 1]. An empty list passes.
        for (int i = 0; i < pushConfig.getWaterMarkInfos().size(); i++) {
            if (pushConfig.getWaterMarkInfos().get(i).mWaterMarkCoordX > TEXTURE_RANGE_MAX ||
                    pushConfig.getWaterMarkInfos().get(i).mWaterMarkWidth > TEXTURE_RANGE_MAX ||
                    pushConfig.getWaterMarkInfos().get(i).mWaterMarkCoordY > TEXTURE_RANGE_MAX ||
                    pushConfig.getWaterMarkInfos().get(i).mWaterMarkHeight > TEXTURE_RANGE_MAX) {
                throw new IllegalStateException("watermark param error");
            }
            if (pushConfig.getWaterMarkInfos().get(i).mWaterMarkCoordX < TEXTURE_RANGE_MIN ||
                    pushConfig.getWaterMarkInfos().get(i).mWaterMarkWidth <= TEXTURE_RANGE_MIN  ||
                    pushConfig.getWaterMarkInfos().get(i).mWaterMarkCoordY < TEXTURE_RANGE_MIN ||
                    pushConfig.getWaterMarkInfos().get(i).mWaterMarkHeight <= TEXTURE_RANGE_MIN) {
                throw new IllegalStateException("watermark param error");
            }
        }
    }

    /**
     * Synchronized on this, like getLivePusherReference and setLivePusherReference, so a callback
     * never reads the weak reference while it is being swapped.
     */
    synchronized private void clearLivePusherReference() {
        if (mWeakAlivcLivePusher != null) {
            mWeakAlivcLivePusher.clear();
            mWeakAlivcLivePusher = null;
        }
    }

    /**
     * Called from the preview-started event to apply the config's watermarks. Each one goes
     * through the public overload, so only images with a readable size count, and once three are
     * counted the rest are dropped without a log. Watermarks counted on an earlier preview start
     * still count toward that cap.
     */
    private void addWaterMark() {
        if (mAlivcLivePushConfig == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        final ArrayList<WaterMarkInfo> waterMarkInfos = mAlivcLivePushConfig.getWaterMarkInfos();
        for (int i = 0, size = waterMarkInfos.size(); i < size; i++) {
            // The configured watermark height is not passed on. The public overload works out the
            // height from the image's own aspect ratio and the frame shape.
            addWaterMark(waterMarkInfos.get(i).mWaterMarkPath,
                    waterMarkInfos.get(i).mWaterMarkCoordX, 
                    waterMarkInfos.get(i).mWaterMarkCoordY , 
                    waterMarkInfos.get(i).mWaterMarkWidth);
        }
    }

    /**
     * Main-looper handler that delivers onReconnectSucceed 500 ms after the native success event.
     * It treats any message as a reconnect success; the class only ever posts
     * MESSAGE_RECONNECT_SUCCESS to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AlivcLog.i(TAG, "[CBK-PushNetwork] onReconnectSucceed");
            // Clearing the flag here lets the next reconnect start notify listeners again.
            isReconnect = false;
            pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                @Override
                public void invoke(AlivcLivePushNetworkListener listener) {
                    listener.onReconnectSucceed(getLivePusherReference());
                }
            });
        }
    };
    
    /**
     * Tears down in a fixed order. The state becomes IDLE first, then the foreground listener
     * goes, the native pusher is released before its field is cleared, and telephony, the
     * scheduler, the listener handlers, the references, the pending reconnect message and the
     * reporter follow. A call in IDLE only logs. mContext must still be set on entry, because the
     * foreground listener is unregistered through it.
     */
    private void doDestroy() throws IllegalStateException {
        if (mPushStatus == AlivcLivePushStats.IDLE) {
            AlivcLog.e(TAG, new StringBuilder().append("status error current state is already ")
                    .append(AlivcLivePushStats.values()[mPushStatus.ordinal()])
                    .toString());
            return;
        }
        mPushStatus = AlivcLivePushStats.IDLE;

        listenAppFrontBack((Application) mContext.getApplicationContext(), false);

        if (null != mNativeAlivcLivePusher) {
            mNativeAlivcLivePusher.release();
        }

        mDynamicAddsonCount = 0;
        unregisterTelephony();
        stopScheduleExecutor();
        mNativeAlivcLivePusher = null;
        unregisterCallbackHandlers();
        mPreviewView = null;
        mContext = null;
        mAlivcLivePushConfig = null;
        mErrorMap = null;
        mPreviewCallback = null;
        // The pending message is removed before the handler is dropped, so a late
        // onReconnectSucceed cannot fire after teardown.
        if (null != mHandler) {
            mHandler.removeMessages(MESSAGE_RECONNECT_SUCCESS);
        }
        mHandler = null;

        if (mLiveEventReporter != null) {
            mLiveEventReporter.release();
            mLiveEventReporter = null;
        }
        audioStreamFrameCounter.close();
        videoStreamFrameCounter.close();

        // Detaches the context that doInit gave the static BGM player.
        BGMPlayerJNI.setContext(null);

        clearLivePusherReference();
        // Passing null replaces the basic-mode config observer this instance registered.
        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveBasicMode, null);
    }

    /**
     * Runs under mCallMethodLock from init, and the order of its steps matters. The reporter is
     * created first, so the licence report goes out even when verification then fails. The licence
     * is checked before the state, and handlers, telephony and foreground tracking are registered
     * before checkConfig. The native pusher is created last. Any throw leaves isInitialized false.
     */
    private void doInit(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        mContext = context;
        mAlivcLivePushConfig = config;

        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveBasicMode, mConfigUpdateObserver);
        mLiveEventReporter = new LiveEventReporter(mContext, LiveEventReporter.ReportScene.SCENE_PUSH);
        mLiveEventReporter.init(this, config);

        // An unregistered licence stops init before the frame counters, listeners or native pusher
        // are touched; only the config observer and reporter exist by then.
        if (!LicenseManager.isRegistered()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "License not registered! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license");
            throw new IllegalStateException("License not registered! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license");
        }

        // Both frame counters start from zero for each init.
        audioStreamFrameCounter.reset();
        videoStreamFrameCounter.reset();

        boolean isVerified = LicenseManager.isVerified();
        LicenseManager.LicenseInfo li = LicenseManager.getLicenseInfo();
        if (null != li) {
            LicenseReport.Params params = new LicenseReport.Params();
            params.licenseId = li.licenseId;
            params.licenseName = li.licenseName;
            params.licenseType = li.licenseType;

            mLiveEventReporter.report(LicenseReport.EVENT, LicenseReport.EVENT_NAME, LicenseReport.toMap(params));
        }

        if (!isVerified) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "License not verified! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license");
            throw new IllegalStateException("License not verified! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license");
        }

        if (mPushStatus != AlivcLivePushStats.IDLE && mPushStatus != AlivcLivePushStats.INIT) {
            throw new IllegalStateException(new StringBuilder("init state error, current state is ").append(AlivcLivePushStats.values()[mPushStatus.ordinal()]).toString());
        }

        // Handlers are registered before the native pusher exists, so events it raises during its
        // own init can already reach listeners.
        registerCallbackHandlers();
        registerTelephony();
        listenAppFrontBack((Application) context.getApplicationContext(), true);

        checkConfig(config);

        AlivcLivePushError[] errors = AlivcLivePushError.values();
        // Copies only the first 73 constants of AlivcLivePushError into the map, so there must be
        // at least 73 of them.
        for (int i = 0; i < 73; i++) {
            AlivcLivePushError ape = errors[i];
            mErrorMap.put(ape.getCode(), ape);
        }

        // Single entry point for native events. Codes are compared in order and the first match
        // wins, so a code equal to an earlier constant never reaches the system-error range test
        // or the final catch-all. arg0 to arg3 carry per-event numbers, ext2 a category or handle,
        // and ext3 and ext4 strings, as each branch shows. Branches change mPushStatus,
        // mPlayStats, mLastError and isReconnect on whatever thread the native side calls back on.
        BasicLivePusherJNI.Callback callback = new BasicLivePusherJNI.Callback() {
            @Override
            public void onEvent(int code, String message, int arg0, int arg1, int arg2, int arg3, int ext1, long ext2, String ext3, String ext4) {
                // Network warnings such as this one, recovery, reconnect start and send timeout
                // only notify and report; they leave mPushStatus untouched.
                if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_NETWORK_TOO_POOR.getCode()) {
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onNetworkPoor");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onNetworkPoor(getLivePusherReference());
                        }
                    });
                    mLiveEventReporter.report(NetworkPoorReport.EVENT, NetworkPoorReport.EVENT_NAME, NetworkPoorReport.toMap(null));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_NETWORK_RECOVERY.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onNetworkRecovery");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onNetworkRecovery(getLivePusherReference());
                        }
                    });
                    mLiveEventReporter.report(NetworkRecoveryReport.EVENT, NetworkRecoveryReport.EVENT_NAME, NetworkRecoveryReport.toMap(null));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_RECONNECT_START.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onReconnectStart");
                    // Only the first reconnect start of a series notifies listeners; the report
                    // below is sent for every start. The flag is cleared by the reconnect-fail
                    // branch, by the delayed success message (mHandler) and by reconnectPushAsync.
                    if (!AlivcBasicLivePusherImpl.this.isReconnect) {
                        AlivcBasicLivePusherImpl.this.isReconnect = true;
                        pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                            @Override
                            public void invoke(AlivcLivePushNetworkListener listener) {
                                listener.onReconnectStart(getLivePusherReference());
                            }
                        });
                    }

                    ReconnectStartReport.Params params = new ReconnectStartReport.Params();

                    mLiveEventReporter.report(ReconnectStartReport.EVENT, ReconnectStartReport.EVENT_NAME, ReconnectStartReport.toMap(params));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_RECONNECT_SUCCESS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] Reconnect Success");
                    if (null != mHandler) {
                        // Removing before re-posting leaves at most one pending
                        // MESSAGE_RECONNECT_SUCCESS. A second success within 500 ms restarts the
                        // delay instead of queueing a second run.
                        mHandler.removeMessages(MESSAGE_RECONNECT_SUCCESS);
                        mHandler.sendEmptyMessageDelayed(MESSAGE_RECONNECT_SUCCESS, 500);
                    }
                    // A success during PAUSED keeps the pause. Any other state, ERROR included,
                    // becomes PUSHED again.
                    if (mPushStatus != AlivcLivePushStats.PAUSED) {
                        mPushStatus = AlivcLivePushStats.PUSHED;
                    }
                    mLiveEventReporter.report(ReconnectSuccessReport.EVENT, ReconnectSuccessReport.EVENT_NAME, ReconnectSuccessReport.toMap(null));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_CONNECTION_LOST.getCode()) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onConnectionLost");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onConnectionLost(getLivePusherReference());
                        }
                    });

                    ConnectionLostReport.Params params = new ConnectionLostReport.Params();
                    // arg0 picks the transport prefix and arg1 is appended, so arg0 0 with arg1 7
                    // gives rtmp_7. Any other arg0 leaves connectionId at its Params default
                    // before arg1 is appended.
                    switch (arg0) {
                        case 0:
                            params.connectionId = "rtmp_";
                            break;
                        case 1:
                            params.connectionId = "artc_";
                            break;
                        default:
                            break;
                    }
                    params.connectionId = params.connectionId + String.valueOf(arg1);

                    mLiveEventReporter.report(ConnectionLostReport.EVENT, ConnectionLostReport.EVENT_NAME, ConnectionLostReport.toMap(params));
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_RECONNECT_FAIL.getCode()) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onReconnectFail");
                    AlivcBasicLivePusherImpl.this.isReconnect = false;
                    if (null != mHandler) {
                        // Drops a pending MESSAGE_RECONNECT_SUCCESS from an earlier reconnect
                        // success, so it cannot run after the reconnect has failed.
                        mHandler.removeMessages(MESSAGE_RECONNECT_SUCCESS);
                    }
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onReconnectFail(getLivePusherReference());
                        }
                    });

                    // The state becomes ERROR, from which stopPush, restartPush, resume and
                    // reconnectPushAsync can still act.
                    mPushStatus = AlivcLivePushStats.ERROR;
                    mLastError = AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_RECONNECT_FAIL;

                    ReconnectFailReport.Params params = new ReconnectFailReport.Params();
                    params.errorCode = code;
                    params.errorMsg = message;
                    mLiveEventReporter.report(ReconnectFailReport.EVENT, ReconnectFailReport.EVENT_NAME, ReconnectFailReport.toMap(params));
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_SEND_DATA_TIMEOUT.getCode()) {
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onSendDataTimeout");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onSendDataTimeout(getLivePusherReference());
                        }
                    });
                    mLiveEventReporter.report(SendDataTimeoutReport.EVENT, SendDataTimeoutReport.EVENT_NAME, SendDataTimeoutReport.toMap(null));

                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_CONNECT.getCode()
                        || code == AlivcLivePushError.ALIVC_LIVE_ERROR_SYSTEM_RTMP_OOM.getCode()
                        || code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_SETUPURL.getCode()
                        || code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_CONNECT_STREAM.getCode()
                        || code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_START_PUSH_TIMEOUT.getCode()) {
                    // Five connection errors share this path. Listeners get onConnectFail without
                    // the code, which is only available to them through getLastError, and the
                    // state becomes ERROR.
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onConnectFail");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onConnectFail(getLivePusherReference());
                        }
                    });

                    mPushStatus = AlivcLivePushStats.ERROR;
                    mLastError = AlivcLivePushError.getErrorByCode(code);

                    ConnectFailReport.Params params = new ConnectFailReport.Params();
                    params.errorCode = code;
                    params.errorMsg = message;
                    mLiveEventReporter.report(ConnectFailReport.EVENT, ConnectFailReport.EVENT_NAME, ConnectFailReport.toMap(params));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_INIT_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PREVIEW_STARTED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPreviewStarted");
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPreviewStarted(getLivePusherReference());
                        }
                    });
                    // Config watermarks are applied on every preview start, after the state has
                    // become PREVIEWED.
                    mPushStatus = AlivcLivePushStats.PREVIEWED;
                    AlivcBasicLivePusherImpl.this.addWaterMark();
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PREVIEW_STOPED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPreviewStopped");
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPreviewStopped(getLivePusherReference());
                        }
                    });
                    // A native preview stop returns the state to INIT, the same state stopPreview
                    // sets after a successful call.
                    mPushStatus = AlivcLivePushStats.INIT;
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_STARTED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPushStarted");
                    // PUSHED is set before listeners are told here, whereas the preview-started
                    // branch sets PREVIEWED after its dispatch.
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPushStarted(getLivePusherReference());
                        }
                    });

                    PushStartedReport.Params params = new PushStartedReport.Params();
                    params.pushUrl = mPushUrl;

                    mLiveEventReporter.report(PushStartedReport.EVENT, PushStartedReport.EVENT_NAME, PushStartedReport.toMap(params));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_STOPED.getCode()) {
                    // The state is not changed here. stopPush has already set PREVIEWED or INIT
                    // when it made the native stop call.
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPushStopped");
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPushStopped(getLivePusherReference());
                        }
                    });

                    PushStoppedReport.Params params = new PushStoppedReport.Params();
                    params.pushUrl = mPushUrl;

                    mLiveEventReporter.report(PushStoppedReport.EVENT, PushStoppedReport.EVENT_NAME, PushStoppedReport.toMap(params));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_CRASH.getCode()) {
                    // Crash details arrive in ext3 and ext4 and are only reported; no listener is
                    // called and the state stays as it is.
                    AlivcLog.i("AlivcLivePusherBasicImpl", "found SDK crashed!");
                    mLiveEventReporter.report(SdkCrashReport.EVENT, SdkCrashReport.EVENT_NAME, SdkCrashReport.toMap(ext3, ext4));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_GENERAL_MONITOR.getCode()) {
                    // Generic monitoring event: ext2 chooses the log category, ext3 is the event
                    // name and ext4 is a JSON object whose values are flattened to strings.
                    AlivcLivePushConstants.LogEvent logEvent = AlivcLivePushConstants.LogEvent.event;

                    // ext2 values 0 to 3 map to action, event, error and biz. The assert runs only
                    // when Java assertions are enabled; otherwise an unknown value keeps the
                    // initial event category.
                    switch ((int) ext2) {
                        case 0:
                            logEvent = AlivcLivePushConstants.LogEvent.action;
                            break;
                        case 1:
                            logEvent = AlivcLivePushConstants.LogEvent.event;
                            break;
                        case 2:
                            logEvent = AlivcLivePushConstants.LogEvent.error;
                            break;
                        case 3:
                            logEvent = AlivcLivePushConstants.LogEvent.biz;
                            break;
                        default:
                            assert (false);
                            break;
                    }

                    assert (!ext3.isEmpty());

                    Map<String, String> extra = new HashMap<>();
                    // Each JSON value is stored with toString, so numbers become their decimal
                    // text and nested objects their JSON text. For example, {"a":1,"b":{"c":2}}
                    // gives a=1 and b={"c":2}. A parse error is logged and the event is still
                    // reported with whatever was collected before it.
                    try {
                        JSONObject json = new JSONObject(ext4);
                        Iterator<?> keys = json.keys();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            extra.put(key, json.get(key).toString());
                        }
                    } catch (JSONException e) {
                        AlivcLog.e("AlivcLivePusherBasicImpl", "Invalid json object: " + ext4);
                    } catch (Exception e) {
                        AlivcLog.e("AlivcLivePusherBasicImpl", new StringBuilder("Unknown exception: ").append(e.getMessage()).toString());
                    }

                    mLiveEventReporter.report(logEvent, ext3, extra);
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_MEDIAINFO.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_DELAY_INFO.getCode()) {
                    //推送调整延迟的数据
                    JSONObject dataObj = new JSONObject();
                    try {
                        // The delay in arg0 is wrapped as a one-field JSON object, so 120 sends
                        // {"gdelay":120}. It goes out as SEI with payload type 10, no repeat, not
                        // urgent, on a key frame, and sendMessageInternal drops it unless the
                        // native pusher is pushing.
                        dataObj.put("gdelay", arg0);
                        sendMessageInternal(dataObj.toString(), 10, 0, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_PAUSED.getCode()) {
                    // mPushStatus is not set here, because pause and pauseScreenCapture already
                    // set PAUSED before making the native call.
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPushPaused");
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPushPaused(getLivePusherReference());
                        }
                    });
                    mLiveEventReporter.report(PushPausedReport.EVENT, PushPausedReport.EVENT_NAME, PushPausedReport.toMap(null));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_RESUMED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPushResumed");
                    // After a resume the state follows the native pusher: PUSHED if it is pushing,
                    // otherwise PREVIEWED. This is where the RESUMING state set by resumeAsync
                    // ends.
                    mPushStatus = mNativeAlivcLivePusher.isPushing() ? AlivcLivePushStats.PUSHED : AlivcLivePushStats.PREVIEWED;
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPushResumed(getLivePusherReference());
                        }
                    });
                    mLiveEventReporter.report(PushResumedReport.EVENT, PushResumedReport.EVENT_NAME, PushResumedReport.toMap(null));
                } else if (code == AlivcLivePushError.ALIVC_FRAMEWORK_RENDER_FIRST_FRAME_PREVIEWED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onFirstFramePreviewed");
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onFirstFramePreviewed(getLivePusherReference());
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_RESTARTED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPushRestarted");
                    // This is where the RESTARTING state set by restartPushAsync ends.
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPushRestarted(getLivePusherReference());
                        }
                    });

                    mLiveEventReporter.report(PushRestartedReport.EVENT, PushRestartedReport.EVENT_NAME, PushRestartedReport.toMap(null));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_DROP_FRAME.getCode()) {
                    // One native drop event gives one packets-lost report and two listener calls:
                    // onPacketsLost, then onDropFrame with arg0 and arg1.
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onDropFrame");
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onPacketsLost");

                    PacketsLostReport.Params params = new PacketsLostReport.Params();
                    params.first = arg0;
                    params.second = arg1;
                    params.third = arg2;
                    params.fourth = arg3;

                    mLiveEventReporter.report(PacketsLostReport.EVENT, PacketsLostReport.EVENT_NAME, PacketsLostReport.toMap(params));

                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onPacketsLost(getLivePusherReference());
                        }
                    });
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onDropFrame(getLivePusherReference(), arg0, arg1);
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_ADJUST_BITRATE.getCode()) {
                    AdjustBitrateReport.Params params = new AdjustBitrateReport.Params();
                    // Both values are divided by 1000 with integer division, so 1500999 gives
                    // 1500. The same scaled values go to onAdjustBitrate below.
                    params.first = arg0 / 1000;
                    params.second = arg1 / 1000;
                    Map<String, String> map = AlivcBasicLivePusherImpl.this.getPerformanceMap();
                    if (null != map) {
                        // Encode and upload figures are the audio and video sums from the native
                        // stats. When the stats are unavailable the Params defaults are reported
                        // instead.
                        params.encodeBitrate = MapUtils.getInt(map, "mVideoEncodeBitrate") + MapUtils.getInt(map, "mAudioEncodeBitrate");
                        params.uploadBitrate = MapUtils.getInt(map, "mAudioUploadBitrate") + MapUtils.getInt(map, "mVideoUploadBitrate");
                    }
                    AlivcLog.i("AlivcLivePusherBasicImpl", new StringBuilder("[CBK-PushInfo] onAdjustBitrate: ").append(params.first).append(", ").append(params.second).toString());

                    // This report is the only one in the callback that passes a monitor level,
                    // CUT.
                    mLiveEventReporter.report(AdjustBitrateReport.EVENT, AdjustBitrateReport.EVENT_NAME, AdjustBitrateReport.toMap(params), AlivcLivePushMonitorLevel.CUT);

                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onAdjustBitrate(getLivePusherReference(), arg0 / 1000, arg1 / 1000);
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_CHANGE_FPS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onAdjustFps: " + arg0 + ", " + arg1);

                    AdjustFpsReport.Params params = new AdjustFpsReport.Params();
                    params.first = arg0;
                    params.second = arg1;

                    mLiveEventReporter.report(AdjustFpsReport.EVENT, AdjustFpsReport.EVENT_NAME, AdjustFpsReport.toMap(params));

                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onAdjustFps(getLivePusherReference(), arg0, arg1);
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_CHANGE_RESOLUTION.getCode()) {
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_RTS_DOWN_TO_RTMP.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_SENDED_FIRST_AV.getCode()) {
                    FirstFrameSentReport.Params params = new FirstFrameSentReport.Params();
                    params.first = arg0;
                    params.second = arg1;
                    // Drops the first 11 characters of the resolution's toString.
                    // reportStartPushEvent and changeResolution trim it the same way.
                    params.resolution = mAlivcLivePushConfig.getResolution().toString().substring(11);
                    // A channel count of 1 reports single; any other count reports dual.
                    params.audioChannels = mAlivcLivePushConfig.getAudioChannels() == 1 ? "single" : "dual";
                    params.audioOnly = mAlivcLivePushConfig.isAudioOnly();
                    params.videoOnly = mAlivcLivePushConfig.isVideoOnly();
                    params.hardEncode = mAlivcLivePushConfig.getVideoEncodeMode().equals(AlivcEncodeModeEnum.Encode_MODE_HARD);
                    params.waterMarkCount = mAlivcLivePushConfig.getWaterMarkInfos().size();
                    params.pushMirror = mAlivcLivePushConfig.isPushMirror();
                    params.fps = mAlivcLivePushConfig.getFps();
                    params.initialVideoBitrate = mAlivcLivePushConfig.getInitialVideoBitrate();
                    params.targetVideoBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
                    params.minVideoBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
                    params.audioSampleRate = mAlivcLivePushConfig.getAudioSampleRate().getAudioSampleRate();
                    params.previewOrientation = mAlivcLivePushConfig.getPreviewOrientation();
                    params.cameraType = mAlivcLivePushConfig.getCameraType();
                    params.flash = mAlivcLivePushConfig.isFlash();
                    params.connectRetryCount = mAlivcLivePushConfig.getConnectRetryCount();
                    params.connectRetryInterval = mAlivcLivePushConfig.getConnectRetryInterval();
                    params.previewMirror = mAlivcLivePushConfig.isPreviewMirror();
                    params.videoGop = mAlivcLivePushConfig.getVideoEncodeGop();
                    // Total retry time in whole seconds: count times interval in ms, multiplied
                    // before the division, so 5 retries at 2000 ms give 10.
                    params.totalRetrySeconds = mAlivcLivePushConfig.getConnectRetryCount() * mAlivcLivePushConfig.getConnectRetryInterval() / 1000;

                    mLiveEventReporter.report(FirstFrameSentReport.EVENT, FirstFrameSentReport.EVENT_NAME, FirstFrameSentReport.toMap(params));

                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onFirstFramePushed");
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onFirstFramePushed(getLivePusherReference());
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_CAPTURE_OPEN_CAMERA_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_CAPTURE_OPEN_MIC_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_CAPTURE_CLOSE_CAMERA_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_OPEN_VIDEO_ENCODER_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_CAPTURE_VIDEO_SAMPLES_OVERFLOW.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_SENDED_SEI.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onSendMessage");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onSendMessage(getLivePusherReference());
                        }
                    });
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_BGM_OPEN_FAILED.getCode()) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onOpenFailed");
                    // A failed open sets the BGM state to IDLE and then stops the native player.
                    // Because the state is IDLE, the next startBGMAsync sends a fresh
                    // accompaniment report.
                    mPlayStats = BgmPlayState.IDLE;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onOpenFailed();
                        }
                    });
                    if (mNativeAlivcLivePusher != null) {
                        mNativeAlivcLivePusher.stopBGM();
                    }
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_BGM_TIMEOUT.getCode()) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onDownloadTimeout");
                    // A download timeout also resets the state to IDLE but, unlike an open
                    // failure, does not stop the native player.
                    mPlayStats = BgmPlayState.IDLE;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onDownloadTimeout();
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_OPEN_SUCCESS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onStarted");
                    // Open success and resume both set STARTED, the only state in which pauseBGM
                    // acts.
                    mPlayStats = BgmPlayState.STARTED;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onStarted();
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_STOP_SUCCESS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onStopped");
                    mPlayStats = BgmPlayState.STOPPED;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onStopped();
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_PAUSE_SUCCESS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onPaused");
                    mPlayStats = BgmPlayState.PAUSED;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onPaused();
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_RESUME_SUCCESS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onResumed");
                    mPlayStats = BgmPlayState.STARTED;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onResumed();
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_COMPLETED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onCompleted");
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onCompleted();
                        }
                    });
                    // The state returns to IDLE only after listeners have been called.
                    // stopBGMAsync refuses IDLE with an error log.
                    mPlayStats = BgmPlayState.IDLE;
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_PROGRESS.getCode()) {
                    // Progress passes arg0 and arg1 straight through and leaves mPlayStats
                    // unchanged.
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onProgress(arg0, arg1);
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_CAPTURE_OPEN_SCREENCAPTURE_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_CAPTURE_CLOSE_SCREENCAPTURE_SUCCESS.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_GL_CONTEXT_CREATED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PusherRenderContext] onSharedContextCreated");
                    // ext2 carries the shared GL context as a raw long, passed unchanged to the
                    // render-context listeners; the destroyed branch below does the same.
                    pusherRenderContextCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<RenderContextListener>() {
                        @Override
                        public void invoke(RenderContextListener listener) {
                            listener.onSharedContextCreated(ext2);
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_GL_CONTEXT_DESTROYED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PusherRenderContext] onSharedContextDestroyed");
                    pusherRenderContextCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<RenderContextListener>() {
                        @Override
                        public void invoke(RenderContextListener listener) {
                            listener.onSharedContextDestroyed(ext2);
                        }
                    });
                } else if (code > 805371904 && code < 805437440) {
                    // 系统错误码区间
                    if (mErrorMap.get(code) != null) {
                        // setMsg changes the enum constant itself, so the native message stays
                        // attached to that constant for any later holder of it.
                        mErrorMap.get(code).setMsg(message);
                    }
                    // Both bounds of this range are exclusive, so codes equal to either end fall
                    // through to the branches after it.
                    AlivcLog.e("AlivcLivePusherBasicImpl", new StringBuilder("[CBK-PushError] onSystemError:").append(mErrorMap.get(code)).toString());
                    // When the code was not copied into mErrorMap, listeners receive null as the
                    // error.
                    pushErrorCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushErrorListener>() {
                        @Override
                        public void invoke(AlivcLivePushErrorListener listener) {
                            listener.onSystemError(getLivePusherReference(), mErrorMap.get(code));
                        }
                    });

                    SystemErrorReport.Params params = new SystemErrorReport.Params();
                    Map<String, String> performanceMap = AlivcBasicLivePusherImpl.this.getPerformanceMap();
                    // The report needs the native stats, so without a performance map nothing is
                    // reported. The state still becomes ERROR below.
                    if (null != performanceMap) {
                        params.uploadedSize = MapUtils.getLong(performanceMap, "mTotalSizeOfUploadedPackets");
                        params.publishTime = MapUtils.getLong(performanceMap, "mTotalTimeOfPublishing");
                        params.errorCode = code;
                        if (mErrorMap.get(code) != null) {
                            params.errorMsg = message;
                        }
                        mLiveEventReporter.report(SystemErrorReport.EVENT, SystemErrorReport.EVENT_NAME, SystemErrorReport.toMap(params));
                    }

                    mPushStatus = AlivcLivePushStats.ERROR;
                    mLastError = AlivcLivePushError.getErrorByCode(code);
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE.getCode()) {
                    // Low performance is only logged and reported. No listener is called and the
                    // state does not change.
                    if (mErrorMap.get(code) != null) {
                        mErrorMap.get(code).setMsg(message);
                    }
                    AlivcLog.w("AlivcLivePusherBasicImpl", new StringBuilder("low performance warning:").append(mErrorMap.get(code)).toString());

                    LowPerformanceReport.Params params = new LowPerformanceReport.Params();
                    Map<String, String> performanceMap = AlivcBasicLivePusherImpl.this.getPerformanceMap();
                    if (null != performanceMap) {
                        params.uploadedSize = MapUtils.getLong(performanceMap, "mTotalSizeOfUploadedPackets");
                        params.publishTime = MapUtils.getLong(performanceMap, "mTotalTimeOfPublishing");
                        params.errorCode = code;
                        if (mErrorMap.get(code) != null) {
                            params.errorMsg = message;
                        }
                        mLiveEventReporter.report(LowPerformanceReport.EVENT, LowPerformanceReport.EVENT_NAME, LowPerformanceReport.toMap(params));
                    }
                } else {
                    // Any code not matched above is treated as an SDK error: onSDKError, a report,
                    // and the ERROR state. A new native event code needs its own branch above, or
                    // arriving this way it will put the pusher into ERROR.
                    if (mErrorMap.get(code) != null) {
                        mErrorMap.get(code).setMsg(message);
                    }
                    AlivcLog.e("AlivcLivePusherBasicImpl", new StringBuilder("[CBK-PushError] onSDKError:").append(mErrorMap.get(code)).toString());
                    pushErrorCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushErrorListener>() {
                        @Override
                        public void invoke(AlivcLivePushErrorListener listener) {
                            listener.onSDKError(getLivePusherReference(), mErrorMap.get(code));
                        }
                    });

                    // This branch builds its report with LowPerformanceReport, the same event the
                    // low-performance branch uses.
                    LowPerformanceReport.Params params = new LowPerformanceReport.Params();
                    Map<String, String> performanceMap = AlivcBasicLivePusherImpl.this.getPerformanceMap();
                    if (null != performanceMap) {
                        params.uploadedSize = MapUtils.getLong(performanceMap, "mTotalSizeOfUploadedPackets");
                        params.publishTime = MapUtils.getLong(performanceMap, "mTotalTimeOfPublishing");
                        params.errorCode = code;
                        if (mErrorMap.get(code) != null) {
                            params.errorMsg = message;
                        }
                        mLiveEventReporter.report(LowPerformanceReport.EVENT, LowPerformanceReport.EVENT_NAME, LowPerformanceReport.toMap(params));
                    }

                    mPushStatus = AlivcLivePushStats.ERROR;
                    mLastError = AlivcLivePushError.getErrorByCode(code);
                }
            }
        };
        // The native pusher is created only after every check has passed, so a throwing init
        // leaves the previous instance in the field.
        mNativeAlivcLivePusher = new BasicLivePusherJNI(mContext, config, callback);
        mNativeAlivcLivePusher.init();
        BGMPlayerJNI.setContext(mContext);
        // INIT is set only after the native init has returned and the BGM player has the context.
        mPushStatus = AlivcLivePushStats.INIT;

        AlivcLog.i("AlivcLivePusherBasicImpl", "initWithConfig: " + config);
        AlivcLog.i("AlivcLivePusherBasicImpl", AlivcLivePushInstance.getSdkBuildInfo());
        AlivcLog.i("AlivcLivePusherBasicImpl", AlivcLivePushInstance.getSdkContextInfo());
    }

    /**
     * Volume as given in accompaniment reports: 0 while muted, otherwise the last value stored by
     * the setter, which raises 1 to 9 up to 10. getCaptureVolume below follows the same rule.
     */
    private int getBGMVolume() {
        if (mMute) {
            return 0;
        }

        return mBGMVolume;
    }

    private int getCaptureVolume() {
        if (mMute) {
            return 0;
        }

        return mCaptureVolume;
    }

    /**
     * Extracts the auth_key value: the text after the nine-character marker, cut at the first '-'
     * after it, so ...?auth_key=12345-0-0-ab gives 12345. With no '-' it returns everything after
     * the marker. It returns an empty string when the marker is absent or sits at index 0.
     */
    private String getFormatString(String mPushUrl) {
        int index = mPushUrl.indexOf("auth_key=");
        String result = "";

        if (index > 0) {
            result = mPushUrl.substring(index);

            if (result.indexOf("-") > 0) {
                result = result.substring(9, result.indexOf("-"));
            } else {
                result = result.substring(9);
            }
        }

        return result;
    }


    /**
     * Native pusher info with ",cpu:" and ",mem:" fields appended. It returns null once the native
     * pusher is gone, and the heartbeat then carries null.
     */
    private String getHeartBeatInfo() {
        if (mNativeAlivcLivePusher == null) {
            return null;
        }

        return mNativeAlivcLivePusher.getPusherInfo() + ",cpu:" + DeviceUtils.getCpuUsage(mContext)
                + ",mem:" + DeviceUtils.getMemoryUsage(mContext);
    }

    /**
     * get image file width and height
     *
     * @param path image file absolute path
     * @return width and height, or {0, 0} if decoding failed
     */
    private int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile read only the image header and fill outWidth and
        // outHeight without allocating a bitmap.
        options.inJustDecodeBounds = true;

        // get image info
        try {
            BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            return new int[]{0, 0};
        }

        // return width and height
        return new int[]{options.outWidth, options.outHeight};
    }

    /*************************
     * callback handler register/unregister management
     *************************/
    private void registerCallbackHandlers() {
        // The info, error, network and snapshot handlers use SUB mode and the BGM and
        // render-context handlers use DEFAULT. doDestroy unregisters the same six.
        pushInfoCallbackHandler.register(CallbackHandler.CallbackMode.SUB);
        pushErrorCallbackHandler.register(CallbackHandler.CallbackMode.SUB);
        pushNetworkCallbackHandler.register(CallbackHandler.CallbackMode.SUB);
        pushBGMCallbackHandler.register(CallbackHandler.CallbackMode.DEFAULT);
        pushSnapshotCallbackHandler.register(CallbackHandler.CallbackMode.SUB);
        pusherRenderContextCallbackHandler.register(CallbackHandler.CallbackMode.DEFAULT);
    }

    private void unregisterCallbackHandlers() {
        pushInfoCallbackHandler.unregister();
        pushErrorCallbackHandler.unregister();
        pushNetworkCallbackHandler.unregister();
        pushBGMCallbackHandler.unregister();
        pushSnapshotCallbackHandler.unregister();
        pusherRenderContextCallbackHandler.unregister();
    }

    /**
     * regist telephony callback
     */
    private void registerTelephony() {
        // Mutes the native stream while a call rings or is active, and restores the user's mute
        // setting when the line goes idle.
        mTelephonyUtil = new org.webrtc.utils.TelephonyUtil();

        mTelephonyUtil.register(mContext, new org.webrtc.utils.CallStateCallback() {
            @Override
            public void onCallStateRinging() {
                AlivcLog.i("AlivcLivePusherBasicImpl", "onCallStateRinging");
                if (mNativeAlivcLivePusher != null) {
                    mNativeAlivcLivePusher.setMute(true);
                }
            }

            @Override
            public void onCallStateOffHook() {
                AlivcLog.i("AlivcLivePusherBasicImpl", "onCallStateOffHook");
                if (mNativeAlivcLivePusher != null) {
                    mNativeAlivcLivePusher.setMute(true);
                }
            }

            @Override
            public void onCallStateIdle() {
                AlivcLog.i("AlivcLivePusherBasicImpl", "onCallStateIdle");
                if (mNativeAlivcLivePusher != null) {
                    mNativeAlivcLivePusher.setMute(mMute);
                }
            }
        });
    }

    /**
     * unregister telephony callback
     */
    private void unregisterTelephony() {
        if (mTelephonyUtil != null) {
            mTelephonyUtil.unregister();
        }
        mTelephonyUtil = null;
    }

    /**
     * 获取当前AlivcLivePusher实例
     *
     * @return 当前AlivcLivePusher实例
     */
    private synchronized AlivcLivePusher getLivePusherReference() {
        // Null when no pusher was set or it has been collected, so every listener call made
        // through here can receive a null pusher.
        return (mWeakAlivcLivePusher != null) ? mWeakAlivcLivePusher.get() : null;
    }

    /**
     * get NTP timestamp
     */
    private void getNetworkTime() {

        //get NTP timestamp
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            private AtomicInteger threadCounter = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                thread.setName("LivePusher-NTP-Time-Thread " + threadCounter.getAndIncrement());
                return thread;
            }
        });
        // Each call builds its own one-thread executor and returns at once. mTimeStamp and
        // mExpiryTime are written later from that thread, so for up to about three one-second NTP
        // timeouts the scheduler may still see the older values.
        scheduledThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Up to three NTP attempts with a 1000 ms timeout each. The first positive result
                // is converted from milliseconds to seconds. The alivc.ntp.server property, when
                // set, names the NTP host instead of the SDK's own.
                for (int i = 0; i < 3; ++i){
                    // A failed try stores -1 from getTimeFromNtpServer, so after three failures
                    // mTimeStamp is -1 and the fallback below applies.
                    mTimeStamp = getTimeFromNtpServer(NtpClient.server("time.pool.aliyun.com"));
                    if (mTimeStamp > 0) {
                        mTimeStamp = mTimeStamp/1000;
                        break;
                    }
                }

                // The device clock, also in seconds, so the expiry below can still be worked out
                // without NTP.
                if (mTimeStamp < 0) {
                    mTimeStamp = System.currentTimeMillis()/1000;
                }

                // get push url expiration time
                if (getTimestamp(mPushUrl) != -1) {
                    // Remaining seconds are the URL timestamp minus now, for example 3600 when the
                    // URL is an hour from its time. A URL already past its time gives a negative
                    // value, which the scheduler's under-60 test treats as overdue.
                    mExpiryTime =(int) (getTimestamp(mPushUrl) - mTimeStamp);
                }
            }
        });
        // The thread ends once the lookup is done.
        scheduledThreadPoolExecutor.shutdown();
    }

    /**
     * 获取性能Map
     *
     * @return 性能数据
     */
    private Map<String, String> getPerformanceMap() {
        // Splits the native stats string on '|' into entries and each entry on ':' into key and
        // value, so "mRtt:30|mFoo" gives mRtt=30 and mFoo=null. Empty pieces between delimiters
        // are skipped by StringTokenizer. It returns null before init, after destroy or when no
        // stats exist, and callers skip their reports on null.
        if (mNativeAlivcLivePusher == null) {
            return null;
        }

        String performanceInfo = mNativeAlivcLivePusher.getPerformanceInfo();
        if (performanceInfo == null || "".equals(performanceInfo)) {
            return null;
        }

        Map<String, String> map = new HashMap<>();
        StringTokenizer stringTokenizer = new StringTokenizer(performanceInfo, "|");
        while (stringTokenizer.hasMoreTokens()) {
            StringTokenizer lTokenizer = new StringTokenizer(stringTokenizer.nextToken()
                    , ":");
            String key = lTokenizer.nextToken();
            String value = lTokenizer.hasMoreTokens() ? lTokenizer.nextToken() : null;
            map.put(key, value);
        }

        return map;
    }

    /**
     * get ntp timestamp
     *
     * @param ntpServerUrl NTP server address
     * @return timestamp
     */
    private long getTimeFromNtpServer(String ntpServerUrl) {
        AlivcLog.d("", "get time from " + ntpServerUrl);

        NtpClient ntpClient = new NtpClient();
        // server address and timeout
        boolean result = ntpClient.syncWithServer(ntpServerUrl, 1000);
        // getNetworkTime takes the corrected time as milliseconds and divides it by 1000. -1 marks
        // a failed sync.
        return result ? ntpClient.getCorrectedTime() : -1;
    }

    /**
     * get time stamp from push url
     *
     * @param str push url
     * @return timestamp
     */
    private int getTimestamp(String str) {
        // Reads the auth_key value as a number. Fewer than 10 characters or any non-digit gives
        // -1, for example 12345 or 12a4567890, and so does an empty string. Longer digit strings
        // are parsed as long and narrowed with intValue, which keeps only the low 32 bits.
        String hexBinaryTimestamp = getFormatString(str);
        if (hexBinaryTimestamp.length() < 10) {
            return -1;
        }

        if (TextUtils.isDigitsOnly(hexBinaryTimestamp)) {
            Long timestamp = new Long(Long.valueOf(hexBinaryTimestamp));
            return timestamp.intValue();
        } else {
            return -1;
        }
    }

    private void logUnsupportedAPICall(String tag) {
        AlivcLog.e("AlivcLivePusherBasicImpl", String.format("[API-Pusher] %s failed! %s", tag, ERROR_TIP_API_NOT_SUPPORT));
    }

    /**
     * report event: start push
     *
     * @param isRestart true from restartPush and restartPushAsync, which report the RtcStartPushReport
     *                  (restartPush) event; false from startPush and startPushAsync (PushStartEvent)
     * @param isOK      push execution result
     */
    private void reportStartPushEvent(boolean isRestart, boolean isOK) {
        PushStartEvent.StartPushParams startPushParams = new PushStartEvent.StartPushParams();

        // Everything below is skipped when getPerformanceMap returns null, so no start event is
        // sent then.
        Map<String, String> performanceMap = getPerformanceMap();
        if (performanceMap != null) {
            //start push
            startPushParams.pushResult = isOK;
            //video duration
            startPushParams.videoDurationFromCaptureToUpload = MapUtils.getValue(performanceMap, "mVideoDurationFromCaptureToUpload");
            //audio duration
            startPushParams.audioDurationFromCaptureToUpload = MapUtils.getValue(performanceMap, "mAudioDurationFromCaptureToUpload");
            //resolution
            startPushParams.resolution = mAlivcLivePushConfig.getResolution().toString().substring(11);
            //audio channel
            startPushParams.audioChannel = (mAlivcLivePushConfig.getAudioChannels() == 1) ? "single" : "dual";
            //audio only(no video)
            startPushParams.audioOnly = mAlivcLivePushConfig.isAudioOnly();
            //video only(no audio)
            startPushParams.videoOnly = mAlivcLivePushConfig.isVideoOnly();
            //hard video encode
            startPushParams.hardwareEncode = mAlivcLivePushConfig.getVideoEncodeMode().equals(AlivcEncodeModeEnum.Encode_MODE_HARD);
            //logo
            startPushParams.waterMarkCount = mAlivcLivePushConfig.getWaterMarkInfos().size();
            //mirror
            startPushParams.pushMirror = mAlivcLivePushConfig.isPushMirror();
            //fps
            startPushParams.fps = mAlivcLivePushConfig.getFps();
            //video bitrate parameters
            startPushParams.initialVideoBitrate = mAlivcLivePushConfig.getInitialVideoBitrate();
            startPushParams.targetVideoBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
            startPushParams.minVideoBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
            //audio parameters
            startPushParams.audioSampleRate = mAlivcLivePushConfig.getAudioSampleRate().getAudioSampleRate();

            //screen orientation
            startPushParams.previewOrientation = mAlivcLivePushConfig.getPreviewOrientation();
            //camera facing direction
            startPushParams.cameraType = mAlivcLivePushConfig.getCameraType();
            //flash
            startPushParams.flash = mAlivcLivePushConfig.isFlash();

            //reconnect
            startPushParams.connectRetryCount = mAlivcLivePushConfig.getConnectRetryCount();
            //reconnect interval
            startPushParams.connectRetryInterval = mAlivcLivePushConfig.getConnectRetryInterval();

            //preview mirror
            startPushParams.previewMirror = mAlivcLivePushConfig.isPreviewMirror();

            //GOP
            startPushParams.videoEncodeGop = mAlivcLivePushConfig.getVideoEncodeGop();

            //max elapsed time
            startPushParams.maxReconnectDuration = mAlivcLivePushConfig.getConnectRetryInterval() * mAlivcLivePushConfig.getConnectRetryCount() / 1000;

            Map<String, String> eventParams;
            AlivcLivePushConstants.LiveLogEvent liveLogEvent;
            String eventName;
            // isRestart chooses only the event type, name and parameter builder. The collected
            // parameters are the same either way.
            if (isRestart) {
                eventParams = RtcStartPushReport.buildParams(startPushParams);
                liveLogEvent = RtcStartPushReport.EVENT_TYPE;
                eventName = RtcStartPushReport.EVENT_NAME;
            } else {
                eventParams = PushStartEvent.buildParams(startPushParams);
                liveLogEvent = PushStartEvent.EVENT_TYPE;
                eventName = PushStartEvent.EVENT_NAME;
            }

            mLiveEventReporter.report(liveLogEvent, eventName, eventParams);
        }
    }

    /**
     * rts降级为rtmp推流
     */
    private void rtsDownToRtmp() {
        // Switches an RTS push to RTMP. It rewrites the first RTS prefix in mPushUrl to the RTMP
        // prefix and forces ERROR, which stopPush accepts from any state. It then stops the push,
        // releases and re-inits the native pusher, and starts an async push on the rewritten URL.
        // An empty URL, or one without the RTS prefix, leaves everything untouched.
        AlivcLog.w("AlivcLivePusherBasicImpl", "rts downgrade to rtmp");
        if (TextUtils.isEmpty(mPushUrl)) {
            return;
        }

        if (mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix())) {
            AlivcLog.w("AlivcLivePusherBasicImpl", "pre url: " + mPushUrl);
            mPushUrl = mPushUrl.replaceFirst(LiveStreamType.AlivcLiveStreamRts.getPrefix(), LiveStreamType.AlivcLiveStreamRtmp.getPrefix());
            AlivcLog.w("AlivcLivePusherBasicImpl", "after url: " + mPushUrl);

            mPushStatus = AlivcLivePushStats.ERROR;
            stopPush();

            if (mNativeAlivcLivePusher != null) {
                mNativeAlivcLivePusher.release();
                mNativeAlivcLivePusher.init();
            }

            // startPushAsync needs INIT, PREVIEWED or PUSHED. A successful stopPush leaves INIT or
            // PREVIEWED, and from INIT the async start rebuilds a preview without a view. If the
            // stop failed, the state is still ERROR and the start is refused with a log.
            startPushAsync(mPushUrl);
        }
    }

    /**
     * 消息发送实现
     *
     * @param message   要发送的消息内容
     * @param repeatCnt 重复发送次数
     * @param urgent    是否发的更快
     * @param keyFrame  是否在关键帧发送
     */
    private void sendMessageInternal(final String message, int payloadType,
                                     final int repeatCnt, boolean urgent, boolean keyFrame)
            throws IllegalStateException, IllegalArgumentException {
        // Drops the message with a log, never throwing, when there is no native pusher, the native
        // side is not pushing, or the text is empty or longer than 4000 chars. A 4001-char message
        // is dropped whole.
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }

        if (!mNativeAlivcLivePusher.isPushing()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Status error, status should be PUSHED");
            return;
        }

        if (TextUtils.isEmpty(message) || message.length() > MAX_CHATS) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "The maximum length is " + MAX_CHATS);
            return;
        }
        mNativeAlivcLivePusher.addSeiInfo(message,payloadType, repeatCnt, urgent, keyFrame);
    }




    /**
     * set intelligent denoise
     *
     * @param value true to enable intelligent denoise, false to disable
     */
    private int setIntelligentDenoiseInternal(boolean value) {
        // Returns -1 before init or in video-only mode; otherwise returns the native start or stop
        // result unchanged.
        if (mNativeAlivcLivePusher == null || mAlivcLivePushConfig == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        if (mAlivcLivePushConfig.isVideoOnly()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Audio denoise can not be used on the video only mode!");
            return  -1;
        }

        int result;
        if (value) {
            result = mNativeAlivcLivePusher.startNativeIntelligentDenoise();
        } else {
            result = mNativeAlivcLivePusher.stopNativeIntelligentDenoise();
        }
        AlivcLog.i("AlivcLivePusherBasicImpl", "setIntelligentDenoiseInternal " + value + ", return " + result);
        return result;
    }

    /**
     * start schedule executor(ThreadPool)
     **/
    private void startScheduleExecutor() {
        // A repeated start is ignored while a scheduler exists. stopScheduleExecutor must null the
        // field before a new scheduler can be built.
        if (mScheduledExecutorService != null) {
            return;
        }

        mScheduledExecutorService = Executors.newScheduledThreadPool(2);
        // Ticks start at once and then follow every 2000 ms. The first 10 s pass therefore comes
        // on the fifth tick at 8 s, and later passes come every 10 s.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // get statistics and callback the obtained data
                mTimeCount++;
                if (mTimeCount == 5) {
                    // Expiry is tracked only for a push URL that carries a timestamp, after the
                    // NTP task has stored a clock value in mTimeStamp and worked out mExpiryTime.
                    if (mTimeStamp != -1 && mExpiryTime != -1 && getTimestamp(mPushUrl) != -1) {
                        // Fewer than 60 remaining means the URL is about to expire; otherwise the
                        // 10 s since the last pass are subtracted.
                        if (mExpiryTime < 60) {
                            // push url expiration
                            AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onPushURLAuthenticationOverdue");
                            // The listener may return a fresh URL. With no listener the call
                            // yields the null default.
                            String newUrl = pushNetworkCallbackHandler.dispatchWithResult(new CallbackHandler.ResultDispatchTask<AlivcLivePushNetworkListener, String>() {
                                @Override
                                public String invoke(AlivcLivePushNetworkListener target) {
                                    return target.onPushURLAuthenticationOverdue(getLivePusherReference());
                                }
                            }, null, CallbackHandler.CallbackMode.DEFAULT);

                            // if get a new URL, use it to reconnect
                            if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(mPushUrl)) {
                                // mExpiryTime is not lowered in this branch, so without a new URL
                                // the next 10 s pass asks the listener again. A reconnect reruns
                                // the NTP task, which recomputes mExpiryTime from the new URL.
                                reconnectPushAsync(newUrl);
                            }
                        } else {
                            // push url is valid, and surplus time
                            mExpiryTime = mExpiryTime - 10;
                        }
                    }

                    HeartBeatEvent.HeartBeatParams heartBeatParams = new HeartBeatEvent.HeartBeatParams();
                    // The heartbeat goes out on every 10 s pass, carrying null info once the
                    // native pusher is gone.
                    heartBeatParams.heartBeatInfo = getHeartBeatInfo();
                    mLiveEventReporter.report(HeartBeatEvent.EVENT_TYPE, HeartBeatEvent.EVENT_NAME, HeartBeatEvent.buildParams(heartBeatParams));

                    mTimeCount = 0;
                }

                // Statistics go to onPushStatistics on every 2 s tick. They are null before init,
                // after destroy and while the native side has no stats.
                final AlivcLivePushStatsInfo statsInfo = getLivePushStatsInfo();
                // get statistics
                pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                    @Override
                    public void invoke(AlivcLivePushInfoListener target) {
                        target.onPushStatistics(getLivePusherReference(), statsInfo);
                    }
                });
            }
        }, 0, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * stop schedule executor(ThreadPool)
     **/
    private void stopScheduleExecutor() {

        // Asks the scheduler to finish and waits 1000 microseconds for a running tick, then
        // interrupts what is left. The field is nulled on both paths, so a later
        // startScheduleExecutor builds a fresh scheduler.
        try {
            if (mScheduledExecutorService != null) {
                mScheduledExecutorService.shutdown();

                if (!mScheduledExecutorService.awaitTermination(1000, TimeUnit.MICROSECONDS)) {
                    mScheduledExecutorService.shutdownNow();
                }

                mScheduledExecutorService = null;
            }
        } catch (InterruptedException e) {
            if (mScheduledExecutorService != null) {
                mScheduledExecutorService.shutdownNow();
            }

            mScheduledExecutorService = null;
            e.printStackTrace();
        }
    }

    @Override
    public int addDynamicsAddons(String addsonResPath,
                                 float positionX,
                                 float positionY,
                                 float width,
                                 float height) throws IllegalArgumentException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] addDynamicsAddons: " +
                addsonResPath + ", " + positionX + ", " +
                positionY + ", " + width + ", " + height);
        // Before init it returns -1 without a log, like the cap check below.
        if (null == mNativeAlivcLivePusher) return -1;

        if (positionX < 0 || positionX > 1 ||
                positionY < 0 || positionY > 1 ||
                width < 0 || width > 1 ||
                height < 0 || height > 1) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "addDynamicsAddons failed! x, y, w, h should in range [0~1.0f]");
            return -1;
        }

        // The count rises before the native call, whatever that call then returns. At the cap it
        // returns -1 silently.
        if (mDynamicAddsonCount >= MAX_DYNAMIC_ADDSON_COUNT) {
            return -1;
        } else {
            mDynamicAddsonCount++;
        }

        //pts
        long timestamp = System.currentTimeMillis() * 1000;
        long zorderBase = 0;
        // The pts is wall-clock milliseconds times 1000, that is microseconds. The zorder base 0
        // and the trailing 0 and false are the same for every addon.
        return mNativeAlivcLivePusher.addDynamicsAddons(addsonResPath,
                timestamp, zorderBase,
                positionX, positionY, width, height,
                0, false);
    }

    @Override
    public int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig config) {
        logUnsupportedAPICall("addExternalAudioStream");
        return -1;
    }

    public int addMixAudio(int mixAudioId,
                           AlivcSoundFormat alivcSoundFormat,
                           int soundsize) {
        // Before init it returns -1; otherwise the format enum is passed as its native code and
        // the native result is returned. addMixVideo below works the same way.
        if (null == mNativeAlivcLivePusher) {
            return -1;
        }

        return mNativeAlivcLivePusher.addMixAudio(mixAudioId,
                alivcSoundFormat.getAlivcSoundFormat(),
                soundsize);
    }

    public int addMixVideo(AlivcImageFormat imageFormat,
                           int imageWidth,
                           int imageHeight,
                           int layer,
                           float positionX,
                           float positionY,
                           float width,
                           float height,
					       boolean enableMirror) {
        if (null == mNativeAlivcLivePusher) {
            return -1;
        }

        return mNativeAlivcLivePusher.addMixVideo(imageFormat.getAlivcImageFormat(),
                imageWidth,
                imageHeight,
                layer,
                positionX,
                positionY,
                width,
                height,
			    enableMirror);
    }

    @Override
    public void addWaterMark(Bitmap image, float positionX, float positionY, float localWidth) {
        logUnsupportedAPICall("addWaterMark");
    }

    @Override
    public void addWaterMark(String waterMarkName, float positionX,
                             float positionY, float localWidth) {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] addWaterMark: " + waterMarkName + ", " +
                positionX + ", " + positionY + ", " + localWidth);

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }
        // Reads only the image header to get its pixel size; an exception while decoding gives {0,
        // 0}.
        int[] wh = getImageWidthHeight(waterMarkName);

        // Skips silently when three watermarks are already counted or a size of 0 came back.
        if (mWatermarkCount < AlivcLiveMaxWatermarkCount && wh != null && wh[0] != 0 && wh[1] != 0) {
            //必须要处理水印的比例宽高
            int width, height;
            //横竖屏判断
            if (mAlivcLivePushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.getOrientation() ||
                    mAlivcLivePushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.getOrientation()) {
                // In landscape the config's width and height are swapped, so the ratio below
                // follows the frame as it is shown.
                width = mAlivcLivePushConfig.getHeight();
                height = mAlivcLivePushConfig.getWidth();
            } else {
                width = mAlivcLivePushConfig.getWidth();
                height = mAlivcLivePushConfig.getHeight();
            }
            // Watermark height as a fraction of the frame, keeping the image's aspect ratio:
            // imageHeight * localWidth / imageWidth * frameWidth / frameHeight. A 200x100 image
            // with localWidth 0.2 on a portrait 720x1280 frame gives 100 * 0.2 / 200 = 0.1, then
            // 0.1 * 720 / 1280 = 0.05625.
            float factWaterMarkWidth = wh[1] * localWidth / wh[0] * width / height;
            // The native call takes the size and a centre point, so half of each size is added to
            // the top-left position. With positionX 0.1 and localWidth 0.2, the centre x is 0.2.
            mNativeAlivcLivePusher.addWaterMark(waterMarkName, localWidth, factWaterMarkWidth,
                    positionX + localWidth / 2, positionY + factWaterMarkWidth / 2);
            mWatermarkCount++;
        }
    }

    @Override
    public void changeResolution(AlivcResolutionEnum newResolution) {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] changeResolution: " + newResolution);
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Please execute init first!");
            return;
        }
        if (null == newResolution) {
            AlivcLog.e(TAG, "Resolution can not be null!");
            return;
        }
        // Allowed in INIT, PREVIEWED and PUSHED; PAUSED, ERROR and the transitional states are
        // refused.
        if (mPushStatus != AlivcLivePushStats.PUSHED
                && mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.INIT) {
            AlivcLog.e(TAG, "changeResolution can only be called in inited or previewed status");
            return;
        }
        if (mLiveEventReporter != null) {
            ResolutionChangeReport.ResolutionChangeParams params =
                    new ResolutionChangeReport.ResolutionChangeParams();
            // The from value is read before the config is overwritten below, and both names are
            // trimmed by 11 characters.
            params.fromResolution = mAlivcLivePushConfig != null
                    ? mAlivcLivePushConfig.getResolution().toString().substring(11) : "";
            params.toResolution = newResolution.toString().substring(11);
            mLiveEventReporter.report(ResolutionChangeReport.EVENT_ID, ResolutionChangeReport.EVENT_CATEGORY,
                    ResolutionChangeReport.toReportData(params));
        }
        //save new value to safe resolution
        if (mAlivcLivePushConfig != null) {
            // The config keeps the new resolution, so later start-push and first-frame reports
            // carry it.
            mAlivcLivePushConfig.setResolution(newResolution);
        }
        mNativeAlivcLivePusher.changeResolution(
                AlivcResolutionEnum.getResolutionWidth(newResolution, AlivcLiveMode.AlivcLiveBasicMode),
                AlivcResolutionEnum.getResolutionHeight(newResolution, AlivcLiveMode.AlivcLiveBasicMode));

        if (mAlivcLivePushConfig != null) {
            // The bitrate range is read from the config and sent again unchanged after the
            // resolution change, as (min, target, target).
            int nTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
            int nMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
            mAlivcLivePushConfig.setTargetVideoBitrate(nTargetBitrate);
            mAlivcLivePushConfig.setMinVideoBitrate(nMinBitrate);
            mNativeAlivcLivePusher.setVideoBitrateRange(nMinBitrate, nTargetBitrate, nTargetBitrate);
        }
    }

    @Override
    public void destroy() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] destroy");
        // The unlocked check skips the lock on repeat calls. The same check is repeated under the
        // lock, so only one of two racing calls runs doDestroy.
        if (!isInitialized) {
            AlivcLog.w("AlivcLivePusherBasicImpl", "already destroyed");
            return;
        }

        mCallMethodLock.lock();
        try {
            if (!isInitialized) return;

            doDestroy();
            // Cleared only after doDestroy returns; if doDestroy throws, the instance still counts
            // as initialized.
            isInitialized = false;
            AlivcLog.i("AlivcLivePusherBasicImpl", "destroy: [end]");
        } finally {
            mCallMethodLock.unlock();
        }
    }

    @Override
    public int enableAudioFrameObserver(boolean enable, AlivcLiveAudioSource source,
                                        AlivcLiveAudioFrameObserverConfig config) {
        logUnsupportedAPICall("enableAudioFrameObserver");
        return -1;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int report_vad) {
        logUnsupportedAPICall("enableAudioVolumeIndication");
        return -1;
    }

    @Override
    public int enableLocalCamera(boolean enable) {
        logUnsupportedAPICall("enableLocalCamera");
        return -1;
    }

    @Override
    public int enableSEIVideoStream(boolean enable) {
        logUnsupportedAPICall("enableSEIVideoStream");
        return -1;
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        logUnsupportedAPICall("enableSpeakerphone");
        return -1;
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] focusCameraAtAdjustedPoint: x=" + x + ", y=" + y + ", autoFocus=" + autoFocus);
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Camera controls here and in the other camera getters and setters need a running camera,
        // so only PREVIEWED and PUSHED are accepted and PAUSED is refused.
        if (mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.PUSHED) {
            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.setCameraFocus(autoFocus, x, y);
    }

    @Override
    public int getAudioEffectPlayoutVolume(int effectId) {
        logUnsupportedAPICall("getAudioEffectPlayoutVolume");
        return -1;
    }

    @Override
    public int getAudioEffectPublishVolume(int effectId) {
        logUnsupportedAPICall("getAudioEffectPublishVolume");
        return -1;
    }

    @Override
    public int getBGMCurrentPosition() {
        // TODO have not implemented yet.
        return -1;
    }

    @Override
    public int getBGMDuration() {
        // TODO have not implemented yet.
        return -1;
    }

    @Override
    public AlivcLiveVideoCodecManufacturer getCurrentEncoderManufacturer(boolean isVideo) {
        logUnsupportedAPICall("getCurrentEncoderManufacturer");
        return AlivcLiveVideoCodecManufacturer.UNKNOWN;
    }

    @Override
    public int getCurrentExposure() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getCurrentExposure");
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return -1;
        }

        if (mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.PUSHED) {
            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return -1;
        }

        return mNativeAlivcLivePusher.getCurrentExposureCompensation();
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        return mPushStatus;
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getCurrentZoom");
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return -1;
        }

        if (mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.PUSHED) {
            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return -1;
        }

        return mNativeAlivcLivePusher.getCameraCurrentZoom();
    }

    @Override
    public AlivcLivePushError getLastError() {
        return mLastError;
    }

    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        // Parses the same native string as getPerformanceMap but keeps its own map. It returns
        // null before init or when no stats exist, and otherwise returns an object. A failure
        // partway through leaves the remaining fields at their defaults.
        if (mNativeAlivcLivePusher == null) {
            return null;
        }
        AlivcLivePushStatsInfo alivcLivePushStatsInfo = new AlivcLivePushStatsInfo();

        // Native stats arrive as "key:value|key:value|..."
        String statInfo = mNativeAlivcLivePusher.getPerformanceInfo();
        if (statInfo != null && !"".equals(statInfo)) {
            HashMap<String, String> statsMap = new HashMap<>();
            StringTokenizer strTokenizer = new StringTokenizer(statInfo, "|");
            while (strTokenizer.hasMoreTokens()) {
                StringTokenizer tempStringToken = new StringTokenizer(strTokenizer.nextToken(), ":");
                statsMap.put(tempStringToken.nextToken(), tempStringToken.hasMoreTokens() ? tempStringToken.nextToken() : null);
            }
            try {
                alivcLivePushStatsInfo.videoCaptureFps = MapUtils.getInt(statsMap, "mVideoCaptureFps");
                alivcLivePushStatsInfo.audioEncodeBitrate = MapUtils.getInt(statsMap, "mAudioEncodeBitrate");
                alivcLivePushStatsInfo.videoRenderFps = MapUtils.getInt(statsMap, "mVideoRenderingFPS");
                alivcLivePushStatsInfo.audioEncodeFps = MapUtils.getInt(statsMap, "mAudioEncodeFps");
                // The encoder mode number is used as an index into AlivcEncodeModeEnum.values(),
                // so it must follow that enum's order. An index out of range lands in the catch
                // and stops the filling there.
                alivcLivePushStatsInfo.videoEncodeMode = AlivcEncodeModeEnum.values()[MapUtils.getInt(statsMap, "mPresetVideoEncoderMode")];
                alivcLivePushStatsInfo.videoEncodeBitrate = MapUtils.getInt(statsMap, "mVideoEncodeBitrate");
                alivcLivePushStatsInfo.videoEncodeFps = MapUtils.getInt(statsMap, "mVideoEncodedFps");
                alivcLivePushStatsInfo.totalFramesOfEncodedVideo = MapUtils.getLong(statsMap, "mTotalFramesOfEncodedVideo");
                alivcLivePushStatsInfo.totalTimeOfEncodedVideo = MapUtils.getLong(statsMap, "mTotalTimeOfEncodedVideo");
                alivcLivePushStatsInfo.videoEncodeParam = MapUtils.getInt(statsMap, "mPresetVideoEncoderBitrate");
                alivcLivePushStatsInfo.audioUploadBitrate = MapUtils.getInt(statsMap, "mAudioUploadBitrate");
                alivcLivePushStatsInfo.videoUploadBitrate = MapUtils.getInt(statsMap, "mVideoUploadBitrate");

                alivcLivePushStatsInfo.audioPacketsInUploadBuffer = MapUtils.getInt(statsMap, "mAudioPacketsInBuffer");
                alivcLivePushStatsInfo.videoPacketsInUploadBuffer = MapUtils.getInt(statsMap, "mVideoPacketsInBuffer");

                alivcLivePushStatsInfo.videoUploadFps = MapUtils.getInt(statsMap, "mVideoUploadedFps");
                alivcLivePushStatsInfo.audioUploadFps = MapUtils.getInt(statsMap, "mAudioUploadingPacketsPerSecond");

                alivcLivePushStatsInfo.currentUploadedVideoFramePts = MapUtils.getLong(statsMap, "mCurrentlyUploadedVideoFramePts");
                alivcLivePushStatsInfo.currentUploadedAudioFramePts = MapUtils.getLong(statsMap, "mCurrentlyUploadedAudioFramePts");

                alivcLivePushStatsInfo.previousVideoKeyFramePts = MapUtils.getLong(statsMap, "mPreviousKeyFramePts");

                alivcLivePushStatsInfo.lastVideoPtsInBuffer = MapUtils.getLong(statsMap, "mLastVideoFramePTSInQueue");
                alivcLivePushStatsInfo.lastAudioPtsInBuffer = MapUtils.getLong(statsMap, "mLastAudioFramePTSInQueue");

                alivcLivePushStatsInfo.totalSizeOfUploadedPackets = MapUtils.getLong(statsMap, "mTotalSizeOfUploadedPackets");
                alivcLivePushStatsInfo.totalTimeOfUploading = MapUtils.getLong(statsMap, "mTotalTimeOfPublishing");

                alivcLivePushStatsInfo.totalFramesOfUploadedVideo = MapUtils.getLong(statsMap, "mTotalFramesOfVideoUploaded");

                alivcLivePushStatsInfo.totalDurationOfDroppingVideoFrames = MapUtils.getLong(statsMap, "mDropDurationOfVideoFrames");
                alivcLivePushStatsInfo.totalTimesOfDroppingVideoFrames = MapUtils.getLong(statsMap, "mTotalDroppedTimes");

                alivcLivePushStatsInfo.totalTimesOfDisconnect = MapUtils.getInt(statsMap, "mTotalNetworkDisconnectedTimes");
                alivcLivePushStatsInfo.totalTimesOfReconnect = MapUtils.getInt(statsMap, "mTotalNetworkReconnectedTimes");

                alivcLivePushStatsInfo.videoDurationFromCaptureToUpload = MapUtils.getInt(statsMap, "mVideoDurationFromCaptureToUpload");
                alivcLivePushStatsInfo.audioDurationFromCaptureToUpload = MapUtils.getInt(statsMap, "mAudioDurationFromCaptureToUpload");

                alivcLivePushStatsInfo.currentUploadPacketSize = MapUtils.getInt(statsMap, "mCurrentUploadingPacketSize");
                alivcLivePushStatsInfo.maxSizeOfVideoPacketsInBuffer = MapUtils.getInt(statsMap, "mMaxVideoPacketSize");
                alivcLivePushStatsInfo.maxSizeOfAudioPacketsInBuffer = MapUtils.getInt(statsMap, "mMaxAudioPacketSize");
                alivcLivePushStatsInfo.lastVideoFramePTSInQueue = MapUtils.getLong(statsMap, "mLastVideoFramePTSInQueue");
                alivcLivePushStatsInfo.lastAudioFramePTSInQueue = MapUtils.getLong(statsMap, "mLastAudioFramePTSInQueue");
                alivcLivePushStatsInfo.avPTSInterval = MapUtils.getLong(statsMap, "mAvPTSInterval");
                alivcLivePushStatsInfo.audioFrameInEncodeBuffer = MapUtils.getInt(statsMap, "mAudioFramesInEncoderQueue");
                alivcLivePushStatsInfo.videoFramesInEncodeBuffer = MapUtils.getInt(statsMap, "mVideoFramesInEncoderQueue");
                alivcLivePushStatsInfo.videoFramesInRenderBuffer = MapUtils.getInt(statsMap, "mVideoFramesInRenderQueue");
                alivcLivePushStatsInfo.videoRenderConsumingTimePerFrame = MapUtils.getInt(statsMap, "mVideoRenderConsumingTimePerFrame");
                alivcLivePushStatsInfo.totalDroppedAudioFrames = MapUtils.getInt(statsMap, "mTotalDroppedAudioFrames");
                alivcLivePushStatsInfo.rtt = MapUtils.getInt(statsMap, "mRtt");
                alivcLivePushStatsInfo.videoLostRate = MapUtils.getInt(statsMap, "mVideoLostRate");
                alivcLivePushStatsInfo.audioLostRate = MapUtils.getInt(statsMap, "mAudioLostRate");
                alivcLivePushStatsInfo.videoReSendBitRate = MapUtils.getInt(statsMap, "mVideoReSendBitRate");
                alivcLivePushStatsInfo.audioReSendBitRate = MapUtils.getInt(statsMap, "mAudioReSendBitRate");

                alivcLivePushStatsInfo.videoEncodingWidth = MapUtils.getInt(statsMap, "mVideoEncodingWidth");
                alivcLivePushStatsInfo.videoEncodingHeight = MapUtils.getInt(statsMap, "mVideoEncodingHeight");
                alivcLivePushStatsInfo.videoEncodingGopSize = MapUtils.getInt(statsMap, "mVideoEncodingGopSize");
                alivcLivePushStatsInfo.audioCapturingSampleRate = MapUtils.getInt(statsMap, "mAudioCapturingSampleRate");
                alivcLivePushStatsInfo.audioCaptureVolume = MapUtils.getInt(statsMap, "mAudioCaptureVolume");

                // CPU and memory are sampled on the Java side through mContext, not read from the
                // native string.
                alivcLivePushStatsInfo.cpu = DeviceUtils.getCpuUsage(mContext);
                alivcLivePushStatsInfo.memory = DeviceUtils.getMemoryUsage(mContext);
                // publishType is set only for URLs starting with the RTMP or RTS prefix; any other
                // scheme leaves it at its default.
                if (!TextUtils.isEmpty(mPushUrl)) {
                    if (mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRtmp.getPrefix())) {
                        alivcLivePushStatsInfo.publishType = LiveStreamType.AlivcLiveStreamRtmp.getPublishType();
                    } else if (mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix())) {
                        alivcLivePushStatsInfo.publishType = LiveStreamType.AlivcLiveStreamRts.getPublishType();
                    }
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return alivcLivePushStatsInfo;
        }
        return null;
    }

    @Override
    public String getLiveTraceId() {
        return mNativeAlivcLivePusher == null ? null : mNativeAlivcLivePusher.getPusherTraceId();
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getMaxZoom");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.getCameraMaxZoom();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return -1;
        }
    }

    @Override
    public String getParameter(final String key) {
        logUnsupportedAPICall("getParameter");
        return "";
    }

    @Override
    public String getPushUrl() {
        return UrlUtils.formatUrl(mPushUrl);
    }

    @Override
    public int getSupportedMaxExposure() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getSupportedMaxExposure");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.getMaxExposureCompensation();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return -1;
        }
    }

    @Override
    public int getSupportedMinExposure() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getSupportedMinExposure");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.getMinExposureCompensation();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return -1;
        }
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        if (mAlivcLivePushConfig != null) {
            return mAlivcLivePushConfig.getVideoEncodeType();
        }
        return null;
    }

    @Override
    public AlivcLivePushVideoConfig getVideoConfig() {
        logUnsupportedAPICall("getVideoConfig");
        return null;
    }

    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] init");
        // A call after a successful init only warns. Otherwise the fair lock lets one caller run
        // doInit while the others wait and then see isInitialized. A throwing doInit leaves
        // isInitialized false, so a later init runs doInit again.
        if (isInitialized) {
            AlivcLog.w("AlivcLivePusherBasicImpl", "already initialized!");
        } else {
            mCallMethodLock.lock();
            try {
                if (!isInitialized) {
                    doInit(context, config);
                    isInitialized = true;
                    AlivcLog.i("AlivcLivePusherBasicImpl", "init: [end]");
                }
            } finally {
                mCallMethodLock.unlock();
            }
        }
    }

    /**
     * The mix inputs and controls below only forward to the native pusher, doing nothing or
     * returning false or -1 before init. None of them feeds a frame counter.
     */
    public boolean inputMixAudioData(int trackId, byte[] data, int size, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.inputMixAudioData(trackId, data, size, pts);
    }

    public boolean inputMixAudioPtr(int trackId, long ptr, int size, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.inputMixAudioPtr(trackId, ptr, size, pts);
    }

    public void inputMixTexture(int trackId, int texture, int width, int height, long timeStampNs, int rotation) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputMixTexture(trackId, texture, width, height, timeStampNs, rotation);
    }

    public void inputMixVideoData(int trackId, byte[] data, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputMixVideoData(trackId, data, size, width, height, rotation, pts, format);
    }

    public void inputMixVideoPtr(int trackId, long ptr, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputMixVideoPtr(trackId, ptr, size, width, height, rotation, pts, format);
    }

    @Override
    public void inputStreamAudioData(byte[] data, int size, int sampleRate, int channel, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamAudioData(data, size, sampleRate, channel, pts);
        // The frame is counted after the native call returns, using the caller's pts.
        audioStreamFrameCounter.recordFrame(pts);
    }

    @Override
    public void inputStreamAudioPtr(long ptr, int size, int sampleRate, int channel, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamAudioPtr(ptr, size, sampleRate, channel, pts);
    }

    public void inputStreamTexture(int texture, int width, int height, int rotation, long timeStampNs, int mirror, long shareContext) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamTexture(texture, width, height, rotation, timeStampNs, mirror, shareContext);
    }

    @Override
    public void inputStreamVideoData(byte[] data, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamVideoData(data, size, width, height, rotation, pts, format);
        videoStreamFrameCounter.recordFrame(pts);
    }

    @Override
    public void inputStreamVideoPtr(long ptr, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamVideoPtr(ptr, size, width, height, rotation, pts, format);
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] isCameraSupportAutoFocus");

        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return false;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.isCameraSupportAutoFocus();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return false;
        }
    }

    @Override
    public boolean isCameraSupportFlash() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] isCameraSupportFlash");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return false;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.isCameraSupportFlash();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return false;
        }
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.isNetworkPushing();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.isPushing();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        logUnsupportedAPICall("isSpeakerphoneOn");
        return false;
    }

    public int mixStreamChangePosition(int ptsSlot, float x, float y, float width, float height) {
        if (mNativeAlivcLivePusher == null) {
            return -1;
        }
        return mNativeAlivcLivePusher.mixStreamChangePosition(ptsSlot, x, y, width, height);
    }

    public void mixStreamMirror(int ptsSlot, boolean mirror) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.setMixStreamMirror(ptsSlot, mirror);
    }

    public int mixStreamRequireMain(int ptsSlot, boolean isMain) {
        if (mNativeAlivcLivePusher == null) {
            return -1;
        }
        return mNativeAlivcLivePusher.mixStreamRequireMain(ptsSlot, isMain);
    }

    @Override
    public int muteLocalCamera(boolean muteCamera) {
        logUnsupportedAPICall("muteLocalCamera");
        return -1;
    }

    @Override
    public void pause() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] pause");
        if (mNativeAlivcLivePusher != null && mAlivcLivePushConfig != null) {
            // A pause of an external main stream returns silently, and resume and resumeAsync do
            // the same.
            if (mAlivcLivePushConfig.isExternMainStream()) {
                return;
            }
            // PAUSED is accepted too, so a second pause repeats the native call and overwrites
            // lastPauseTime.
            if (mPushStatus == AlivcLivePushStats.PUSHED || mPushStatus == AlivcLivePushStats.PAUSED
                    || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                mPushStatus = AlivcLivePushStats.PAUSED;
                mNativeAlivcLivePusher.pause();
                // ResumeTimeTracker.lastPauseTime is static and so shared by every pusher
                // instance. The resume paths read it to compute the pause length and then set it
                // back to 0.
                ResumeTimeTracker.lastPauseTime = System.currentTimeMillis();
                ResumeTimeTracker.PauseEventParams pauseEventParams = new ResumeTimeTracker
                        .PauseEventParams();
                Map<String, String> performanceMap = getPerformanceMap();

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
        // Only STARTED can pause. mPlayStats becomes PAUSED when the native pause event arrives,
        // not here.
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
        // Same states as pause, but there is no external-stream check, and lastPauseTime is stored
        // before the native call rather than after it.
        if (mPushStatus == AlivcLivePushStats.PUSHED || mPushStatus == AlivcLivePushStats.PAUSED
                || mPushStatus == AlivcLivePushStats.PREVIEWED) {
            mPushStatus = AlivcLivePushStats.PAUSED;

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
        return -1;
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] reconnectPushAsync");
        if (mNativeAlivcLivePusher != null && mAlivcLivePushConfig != null) {
            pushUrl = UrlUtils.formatUrl(pushUrl);
            // An invalid URL is ignored without a log.
            if (!UrlUtils.isValidUrl(pushUrl)) {
                return;
            }
            if (mPushStatus == AlivcLivePushStats.PUSHED || mPushStatus == AlivcLivePushStats.PAUSED
                    || mPushStatus == AlivcLivePushStats.ERROR) {
                // While the connection is still up the call does nothing, and mPushUrl keeps its
                // old value.
                if (isNetworkPushing()) {
                    return;
                }
                mPushUrl = pushUrl;
                // Unlike startPush, the NTP task runs for every reconnect URL, whether or not it
                // has an auth_key; mExpiryTime changes only when the URL carries a usable
                // timestamp.
                getNetworkTime();
                int ret = mNativeAlivcLivePusher.reconnect(pushUrl, false);
                if (ret == 0) {
                    // A successful reconnect clears the reconnect flag and drops pending
                    // MESSAGE_RECONNECT_SUCCESS messages so they no longer fire for this session.
                    isReconnect = false;
                    if (mHandler != null) {
                        mHandler.removeMessages(MESSAGE_RECONNECT_SUCCESS);
                    }
                    // A reconnect from PAUSED or ERROR also ends in PUSHED.
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
                        // A screen-capture push comes back in SCREEN_RECORD_NORMAL, so a camera
                        // overlay must be started again with startCamera.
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

    /**
     * Only logs; mPushUrl and the native pusher are left as they are.
     */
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
        // The count drops for any id passed in, before the native call.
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
        // Video needs a destination: a preview view, a screen-capture grant, or audio-only mode.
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
        // Only PUSHED and ERROR can restart; a paused push must be resumed or stopped first.
        if (mPushStatus != AlivcLivePushStats.PUSHED && mPushStatus != AlivcLivePushStats.ERROR) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + mPushStatus);
            return;
        }
        // The addon count and the scheduler are reset before the native restart. A failed restart
        // therefore returns with both cleared and the state unchanged.
        mDynamicAddsonCount = 0;
        stopScheduleExecutor();
        Surface surface = null;
        if (mPreviewView != null) {
            surface = mPreviewView.getHolder().getSurface();
        }
        // true selects the blocking restart, and 1000 is passed straight through; restartPushAsync
        // passes false.
        int ret = mNativeAlivcLivePusher.restartPush(surface, true, 1000);
        if (ret != 0) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "restart push error");
            return;
        }
        mPushStatus = AlivcLivePushStats.PUSHED;
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;
        }


        // Null image paths are sent as empty strings, as in startPush.
        String pausePushImgKey = "";
        if (mAlivcLivePushConfig.getPausePushImage() != null) {
            pausePushImgKey = mAlivcLivePushConfig.getPausePushImage();
        }

        String networkPoorPushImgKey = "";
        if (mAlivcLivePushConfig.getNetworkPoorPushImage() != null) {
            networkPoorPushImgKey = mAlivcLivePushConfig.getNetworkPoorPushImage();
        }

        mNativeAlivcLivePusher.addPushImage(pausePushImgKey, networkPoorPushImgKey);
        // Reported as a restart with a true result, and then the scheduler starts again.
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
        // RESTARTING lasts until the native restarted event sets PUSHED. Unlike restartPush, the
        // addon count is kept, and the scheduler is stopped only after the native call has
        // succeeded.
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
            // Accepts PAUSED and ERROR. The blocking native resume returns before the state is
            // read back from isPushing below.
            if (mPushStatus == AlivcLivePushStats.PAUSED || mPushStatus == AlivcLivePushStats.ERROR) {
                mNativeAlivcLivePusher.resume(true);

                ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();
                Map<String, String> performanceMap = getPerformanceMap();

                if (performanceMap != null) {

                    resumeEventParams.isSync = true;
                    resumeEventParams.isReconnect = false;
                    resumeEventParams.uploadedSize = MapUtils.getValue(performanceMap, "mTotalSizeOfUploadedPackets");
                    resumeEventParams.publishTime = MapUtils.getValue(performanceMap, "mTotalTimeOfPublishing");

                    // A lastPauseTime of 0 means no pause was recorded, so the duration is
                    // reported as 0.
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

                // The state follows the native pusher after the resume: PUSHED when it is pushing,
                // otherwise PREVIEWED, as when a paused preview resumes.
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
                // RESUMING lasts until the native resumed event sets PUSHED or PREVIEWED.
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

    @Override
    public void resumeBGM() throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] resumeBGM");

        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Only PAUSED resumes; mPlayStats becomes STARTED when the native resume event arrives.
        if (BgmPlayState.PAUSED != mPlayStats) {
            AlivcLog.e(TAG, "status error current state is " + BgmPlayState.values()[mPlayStats.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.resumeBGM();

    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] resumeScreenCapture");

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Only PAUSED is accepted here, while resume also takes ERROR.
        if (AlivcLivePushStats.PAUSED != mPushStatus) {

            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;

        }

        // 恢复当前采集
        mNativeAlivcLivePusher.resumeScreenCapture();

        // 上报恢复事件
        ResumeEventReport.ResumeEventParams resumeEventParams = new ResumeEventReport.ResumeEventParams();

        // 获取性能数据
        Map<String, String> info = this.getPerformanceMap();

        if (null != info) {

            resumeEventParams.hasUploadStats = true;
            resumeEventParams.hasPublishStats = true;
            resumeEventParams.uploadedSize = MapUtils.getValue(info, "mTotalSizeOfUploadedPackets");
            resumeEventParams.publishTime = MapUtils.getValue(info, "mTotalTimeOfPublishing");
            // The pause length is measured from the static lastPauseTime set by pause or
            // pauseScreenCapture.
            resumeEventParams.pauseDuration = System.currentTimeMillis() - ResumeTimeTracker.lastPauseTime;

            // 上报
            if (null != mLiveEventReporter) {
                mLiveEventReporter.report(
                        ResumeEventReport.RESUME_EVENT_ID,
                        ResumeEventReport.RESUME_EVENT_TYPE,
                        ResumeEventReport.buildResumeEvent(resumeEventParams)
                );
            }

        }

        // 清空
        ResumeTimeTracker.lastPauseTime = 0L;

        // 更新状态
        mPushStatus = mNativeAlivcLivePusher.isPushing() ? AlivcLivePushStats.PUSHED : AlivcLivePushStats.PREVIEWED;
    }

    @Override
    public int sendDataChannelMessage(String msg) {
        this.logUnsupportedAPICall("sendDataChannelMessage");
        return -1;
    }

    @Override
    public void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability) {

        AlivcLog.i(TAG, "[API-Pusher] sendMessage: " + "[" + msg + "][" + repeatCount + "][" + repeatDelay + "ms][" + reliability + "]");

        try {

            // Uses keyFrame false. Anything sendMessageInternal throws is printed rather than
            // passed to the caller.
            this.sendMessageInternal(msg, repeatCount, repeatDelay, reliability, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(String msg, int repeatCount, int repeatDelay, boolean reliability, int sendFlag) {
        this.logUnsupportedAPICall("sendMessage");
    }

    @Override
    public int setAllAudioEffectsPlayoutVolume(int volume) {
        this.logUnsupportedAPICall("setAllAudioEffectsPlayoutVolume");
        return -1;
    }

    @Override
    public int setAllAudioEffectsPublishVolume(int volume) {
        this.logUnsupportedAPICall("setAllAudioEffectsPublishVolume");
        return -1;
    }

    @Override
    public void setAudioDenoise(boolean enable) {

        AlivcLog.i(TAG, "[API-Pusher] setAudioDenoise: " + enable);

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Refused in video-only mode, as are the reverb and voice-change setters below.
        if (mAlivcLivePushConfig.isVideoOnly()) {

            AlivcLog.e(TAG, "Audio denoise can not be used on the video only mode!");
            return;
        }

        mNativeAlivcLivePusher.setAudioDenoise(enable);
    }

    @Override
    public int setAudioEffectBeautifyMode(AlivcLiveAudioEffectBeautifyMode mode) {
        this.logUnsupportedAPICall("setAudioEffectBeautifyMode");
        return -1;
    }

    @Override
    public int setAudioEffectEqualizationParam(AlivcLiveAudioEffectEqualizationBandFrequency frequency, float gain) {
        this.logUnsupportedAPICall("setAudioEffectEqualizationParam");
        return -1;
    }

    @Override
    public int setAudioEffectPitchValue(double gear) {
        this.logUnsupportedAPICall("setAudioEffectPitchValue");
        return -1;
    }

    @Override
    public int setAudioEffectPlayoutVolume(int id, int volume) {
        this.logUnsupportedAPICall("setAudioEffectPlayoutVolume");
        return -1;
    }

    @Override
    public int setAudioEffectPublishVolume(int id, int volume) {
        this.logUnsupportedAPICall("setAudioEffectPublishVolume");
        return -1;
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode mode) {

        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectReverbMode: " + mode);

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return -1;
        }

        if (mAlivcLivePushConfig.isVideoOnly()) {

            AlivcLog.e(TAG, "Sound effect can not be used on the video only mode!");
            return -1;

        } else {
            return mNativeAlivcLivePusher.setNativeAudioEffectReverbMode(mode.getValue());
        }
    }

    @Override
    public int setAudioEffectReverbParamType(AlivcLiveAudioEffectReverbParamType paramType, float paramValue) {
        this.logUnsupportedAPICall("setAudioEffectReverbParamType");
        return -1;
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {

        AlivcLog.i(TAG, "[API-Pusher] setAudioEffectVoiceChangeMode: " + mode);

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return -1;

        } else if (mAlivcLivePushConfig.isVideoOnly()) {

            AlivcLog.e(TAG, "Sound effect can not be used on the video only mode!");
            return -1;

        } else {

            return mNativeAlivcLivePusher.setNativeAudioEffectVoiceMode(mode.getValue());
        }
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profileQualityMode) {
        this.logUnsupportedAPICall("setAudioProfile");
        return -1;
    }

    @Override
    public void setAutoFocus(boolean autoFocus) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setAutoFocus: " + autoFocus);

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (!((AlivcLivePushStats.PREVIEWED == mPushStatus) || (AlivcLivePushStats.PUSHED == mPushStatus))) {

            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.setCameraFocus(autoFocus, 0.0F, 0.0F);
    }

    @Override
    public void setBGMEarsBack(boolean enable) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setBGMEarsBack: " + enable);

        if (null != mNativeAlivcLivePusher) {
            mNativeAlivcLivePusher.setEarsBack(enable);
        }

        // 事件上报
        EarsBackEventLogs.EarsBackEventParams earsBackEventParams = new EarsBackEventLogs.EarsBackEventParams();
        earsBackEventParams.enabled = enable;

        if (null != mLiveEventReporter) {
            mLiveEventReporter.report(
                    EarsBackEventLogs.eventId,
                    EarsBackEventLogs.eventName,
                    EarsBackEventLogs.buildParams(earsBackEventParams)
            );
        }

    }

    @Override
    public void setBGMLoop(boolean bgmLoop) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setBGMLoop: " + bgmLoop);

        if (null != mNativeAlivcLivePusher) {
            mNativeAlivcLivePusher.setBGMLoop(bgmLoop);
        }

        // 事件上报
        BgmLoopEventLogs.BgmLoopEventParams bgmLoopEventParams = new BgmLoopEventLogs.BgmLoopEventParams();
        bgmLoopEventParams.loop = bgmLoop;

        if (null != mLiveEventReporter) {
            mLiveEventReporter.report(
                    BgmLoopEventLogs.eventId,
                    BgmLoopEventLogs.eventName,
                    BgmLoopEventLogs.buildParams(bgmLoopEventParams)
            );
        }
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {

        AlivcLog.i(TAG, "[API-Pusher] setBGMVolume: " + volume);

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Values 1 to 9 are raised to 10 so that integer division by 10 does not turn them into 0,
        // and the native side gets tenths. For example, 55 sends 5 and 7 becomes 10, then 1.
        // Values are not capped here.
        if (volume > 0 && volume < 10) {
            volume = 10;
        }

        mBGMVolume = volume;

        mNativeAlivcLivePusher.setBackgroundMusicVolume(volume / 10);
    }

    @Override
    public void setCaptureVolume(int volume) throws IllegalStateException, IllegalArgumentException {

        AlivcLog.i(TAG, "[API-Pusher] setCaptureVolume: " + volume);

        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        // Same scaling as setBGMVolume: 1 to 9 become 10, and the native side gets the volume
        // divided by 10.
        if (volume > 0 && volume < 10) {
            volume = 10;
        }

        mCaptureVolume = volume;

        mNativeAlivcLivePusher.setAudioVolume(volume / 10);
    }

    @Override
    public int setChannelProfile(AlivcLiveChannelProfile profile) {
        this.logUnsupportedAPICall("setChannelProfile");
        return -1;
    }

    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter customAudioFilter) {

        AlivcLog.i(TAG, "[API-Pusher] setCustomAudioFilter: " + customAudioFilter);

        if (null == mNativeAlivcLivePusher) {
            return;
        }

        mNativeAlivcLivePusher.setCustomAudioFilter(customAudioFilter);

    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect customDetect) {

        AlivcLog.i(TAG, "[API-Pusher] setCustomDetect");

        if (null == mNativeAlivcLivePusher) {
            return;
        }

        mNativeAlivcLivePusher.setCustomDetect(customDetect);

    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter customFilter) {

        AlivcLog.i(TAG, "[API-Pusher] setCustomFilter");

        if (null == mNativeAlivcLivePusher) {
            return;
        }

        mNativeAlivcLivePusher.setCustomFilter(customFilter);
    }

    @Override
    public void setExposure(int exposure) {

        AlivcLog.i(TAG, "[API-Pusher] setExposure: " + exposure);

        if (null == mNativeAlivcLivePusher) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (!((AlivcLivePushStats.PREVIEWED == mPushStatus) || (AlivcLivePushStats.PUSHED == mPushStatus))) {

            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.setExposureCompensation(exposure);
    }

    @Override
    public int setExternalAudioStreamPlayoutVolume(int id, int volume) {
        this.logUnsupportedAPICall("setExternalAudioStreamPlayoutVolume");
        return -1;
    }

    @Override
    public int setExternalAudioStreamPublishVolume(int id, int volume) {
        this.logUnsupportedAPICall("setExternalAudioStreamPublishVolume");
        return -1;
    }

    @Override
    public void setExternalVideoSource(boolean enableSource, boolean enableAutoResolution, AlivcLivePlayVideoStreamType streamType, AlivcPreviewDisplayMode previewMode) {
        this.logUnsupportedAPICall("setExternalVideoSource");
    }

    @Override
    public void setFlash(boolean enableFlash) throws IllegalStateException {

        AlivcLog.i(TAG, "[API-Pusher] setFlash: " + enableFlash);

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {

            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        if (!((AlivcLivePushStats.PREVIEWED == mPushStatus) || (AlivcLivePushStats.PUSHED == mPushStatus))) {
            AlivcLog.e(TAG, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.setFlash(enableFlash);
        // The config is updated too, so start-push and first-frame reports carry the current flash
        // setting.
        mAlivcLivePushConfig.setFlash(enableFlash);

        // 事件上报
        LiveEventLogs.LiveEventParams liveEventParams = new LiveEventLogs.LiveEventParams();
        liveEventParams.enabled = enableFlash;

        if (null != mLiveEventReporter) {
            mLiveEventReporter.report(
                    LiveEventLogs.eventId,
                    LiveEventLogs.eventName,
                    LiveEventLogs.buildParams(liveEventParams)
            );
        }

    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig config) {

        return -1;
    }

    @Override
    public void setLivePushAudioFrameListener(AlivcLivePushAudioFrameListener pushAudioFrameListener) {
        this.logUnsupportedAPICall("setLivePushAudioFrameListener");
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener pushBGMListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushBGMListener: " + pushBGMListener);

        pushBGMCallbackHandler.setListener(pushBGMListener);
    }

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener pushErrorListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushErrorListener: " + pushErrorListener);

        pushErrorCallbackHandler.setListener(pushErrorListener);
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener pushInfoListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushInfoListener: " + pushInfoListener);

        pushInfoCallbackHandler.setListener(pushInfoListener);

    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener pushNetworkListener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushNetworkListener: " + pushNetworkListener);

        pushNetworkCallbackHandler.setListener(pushNetworkListener);

    }

    @Override
    public void setLivePushRenderContextListener(RenderContextListener listener) {

        AlivcLog.i(TAG, "[API-Pusher] setLivePushRenderContextListener: " + listener);

        // Unlike the other listener setters, this one adds the listener rather than replacing
        // the previous one with setListener.
        pusherRenderContextCallbackHandler.add(listener);
    }

    @Override
    public synchronized void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
        // The old weak reference is cleared before the new one is set. Passing null leaves no
        // pusher, and listeners then receive null.
        clearLivePusherReference();
        if (alivcLivePusher != null) {
            mWeakAlivcLivePusher = new WeakReference<>(alivcLivePusher);
        }
    }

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

        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED) {
            if (mAlivcLivePushConfig != null) {
                mAlivcLivePushConfig.setMinVideoBitrate(minVideoBitrate);
            }
            // The config and the native side get the new minimum, with 0 in both target slots of
            // the range.
            mNativeAlivcLivePusher.setVideoBitrateRange(minVideoBitrate, 0, 0);
        } else {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
        }
    }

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

        // PAUSED is accepted as well. The stored mMute is what call handling restores when the
        // line goes idle.
        if (mPushStatus == AlivcLivePushStats.PREVIEWED
                || mPushStatus == AlivcLivePushStats.PUSHED
                || mPushStatus == AlivcLivePushStats.PAUSED) {
            mNativeAlivcLivePusher.setMute(mute);
            this.mMute = mute;
            if (mLiveEventReporter != null) {
                if (mute) {
                    MuteEvent.Params params = new MuteEvent.Params();
                    mLiveEventReporter.report(MuteEvent.EVENT, MuteEvent.EVENT_NAME, MuteEvent.toMap(params));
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
    public void setMute(boolean mute, AlivcLiveMuteLocalAudioMode mode) {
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

        // In screen-capture mode the call does nothing and logs nothing.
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
            // Only the native side is told. The config keeps the orientation from init, and
            // surface changes still pass that one on.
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

        // QM_CUSTOM is refused; any other mode is sent in any state once init has run.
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
        // Screen orientation only applies when the config holds a MediaProjection result.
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
            // The new target fills both target slots of the range, with 0 for the minimum.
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

        // Only in PREVIEWED, so a call while pushing is refused.
        if (mPushStatus != AlivcLivePushStats.PREVIEWED) {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        // With no watermark added yet, the call returns silently.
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


    @Override
    public void snapshot(int width, int height, final AlivcSnapshotListener alivcSnapshotListener) {
        AlivcLog.i(TAG, "[API-Pusher] snapshot: [" + width + "][" + height + "][" + alivcSnapshotListener + "]");
        // The listener is queued before the native request, and each native result goes to every
        // queued listener, which is then removed. Two overlapping calls can therefore both be
        // answered by the first bitmap. With no native pusher the listener stays queued.
        pushSnapshotCallbackHandler.add(alivcSnapshotListener);

        if (mNativeAlivcLivePusher != null) {
            mNativeAlivcLivePusher.snapshot(width, height, new AlivcSnapshotListener() {
                @Override
                public void onSnapshot(final Bitmap bitmap) {
                    // 通知所有等待中的监听者，通知后移除
                    pushSnapshotCallbackHandler.forEachListener(new CallbackHandler.ListenerCallback<AlivcSnapshotListener>() {
                        @Override
                        public void invoke(AlivcSnapshotListener alivcSnapshotListener) {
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

        // Refused only in IDLE and ERROR; INIT, preview, push and the transitional states are all
        // allowed.
        if (mPushStatus == AlivcLivePushStats.IDLE
                || mPushStatus == AlivcLivePushStats.ERROR) {
            AlivcLog.e(TAG, "status error current state is "
                    + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return -1;
        }

        // The accompaniment report is sent only for a fresh start, not when a playing or paused
        // track is replaced.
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

        // Any current track is stopped before the new one starts. The 0 returned only means the
        // request was made; the outcome arrives later as BGM events.
        mNativeAlivcLivePusher.stopBGM();
        mNativeAlivcLivePusher.startBGMAsync(file);

        return 0;
    }

    @Override
    public int startBGMAsync(String file, AlivcLiveBGMConfig alivcLiveBGMConfig) {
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

        // The camera overlay needs screen-capture mode and a push in SCREEN_RECORD_NORMAL.
        // startPush, startPushAsync, restartPush and reconnectPushAsync set that state when the
        // config holds a MediaProjection result.
        if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
            AlivcLog.e(TAG, "Not in ScreenCapture Mode");
            return -1;
        }

        if (ScreenRecordState.SCREEN_RECORD_NORMAL.equals(mScreenStatus)) {
            Surface previewSurface = null;
            if (surface != null) {
                previewSurface = surface.getHolder().getSurface();
            }
            int result = mNativeAlivcLivePusher.startCamera(previewSurface);
            // The screen state moves to CAMERA_START, and the native result is returned as it
            // came.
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
        // Mixing requires CAMERA_START, so a second call from CAMERA_MIX_START is refused.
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

    @Override
    public void startPreview(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] startPreview");

        String errorInfo = null;

        // The start event is reported before any check, so refused calls are reported too.
        PreviewStartEvent.PreviewStartParams params = new PreviewStartEvent.PreviewStartParams();
        params.isSync = true;
        if (mLiveEventReporter != null) {
            mLiveEventReporter.reportEvent(PreviewStartEvent.EVENT_CODE, PreviewStartEvent.EVENT_NAME, PreviewStartEvent.buildParams(params));
        }


        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            // INIT and PREVIEWED are accepted, so a second call while previewing hands the native
            // side the new view.
            if (mPushStatus == AlivcLivePushStats.INIT || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                mPreviewView = previewView;
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            // A null view starts the preview without a surface and adds no surface callback.
            if (mPreviewView == null) {
                if (mNativeAlivcLivePusher.startPreview(null, true) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview error");
                    // On native failure it returns with mPreviewView already holding the new view
                    // and the state unchanged.
                    return;
                }
            } else {
                if (mNativeAlivcLivePusher.startPreview(previewView.getHolder().getSurface(), true) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview error");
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
    public void startPreviewAsync(SurfaceView previewView) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] startPreviewAsync");

        String errorInfo = null;

        PreviewStartEvent.PreviewStartParams params = new PreviewStartEvent.PreviewStartParams();
        params.isSync = false;
        if (mLiveEventReporter != null) {
            mLiveEventReporter.reportEvent(PreviewStartEvent.EVENT_CODE, PreviewStartEvent.EVENT_NAME, PreviewStartEvent.buildParams(params));
        }

        AlivcLivePushStats lastStatus = mPushStatus;
        do {
            if (null == mNativeAlivcLivePusher) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            if (mPushStatus == AlivcLivePushStats.INIT || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                // PREVIEWING marks the native call in flight. PREVIEWED is set only after it
                // returns 0; a failed call puts back the state it found.
                mPushStatus = AlivcLivePushStats.PREVIEWING;
                mPreviewView = previewView;
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            if (mPreviewView == null) {
                if (mNativeAlivcLivePusher.startPreview(null, false) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview async error");
                    mPushStatus = lastStatus;
                    return;
                }
            } else {
                if (mNativeAlivcLivePusher.startPreview(previewView.getHolder().getSurface(), false) != 0) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "start preview async error");
                    mPushStatus = lastStatus;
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

        // The stop event is reported and the addon count reset before the state check, so both
        // happen even when the call is refused.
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
            // Only INIT and PREVIEWED can stop, so while pushing or paused stopPush must come
            // first. A native failure logs and leaves the state as it was.
            if (mPushStatus == AlivcLivePushStats.INIT || mPushStatus == AlivcLivePushStats.PREVIEWED) {
                if (mNativeAlivcLivePusher.stopPreview() == 0) {
                    mPushStatus = AlivcLivePushStats.INIT;
                    return;
                } else {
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
            // Checks run in order: init, URL validity, RTS with audio-only or video-only, then
            // state. Each refusal logs and returns without throwing.
            if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
                errorInfo = "Illegal State, you should init first";
                break;
            }
            // formatUrl runs before validation, so the URL that is stored and pushed is the
            // formatted one.
            pushURL = UrlUtils.formatUrl(pushURL);
            if (!UrlUtils.isValidUrl(pushURL)) {
                errorInfo = "Illegal argument, push url error!";
                break;
            }

            if ((mAlivcLivePushConfig.isAudioOnly() || mAlivcLivePushConfig.isVideoOnly())
                    && pushURL.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix())) {
                errorInfo = "RTC protocol don't support audio/video only stream";
                break;
            }

            // PUSHED is accepted, so a second call while pushing sends a new native start with the
            // new URL.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.INIT
                    || mPushStatus == AlivcLivePushStats.PUSHED) {
                // start push directly without preview
                if (mPushStatus.equals(AlivcLivePushStats.INIT)) {
                    // From INIT a preview without a surface is started first, so a push needs no
                    // view. stopPush later stops that preview again because mPreviewView is null.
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
            // NTP and expiry tracking run only for URLs with an auth_key parameter.
            if (pushURL.contains("auth_key=")) {
                getNetworkTime();
            }

            // A new reporting session starts before the native call, so the start event below
            // belongs to it.
            mLiveEventReporter.startNewSession();

            // Only a successful native start moves the state; on failure it logs and returns with
            // the state as it was.
            if (mNativeAlivcLivePusher.startPush(pushURL, true) == 0) {
                if (mPushStatus != AlivcLivePushStats.PUSHED) {
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() != null) {
                        // A screen-capture push starts in SCREEN_RECORD_NORMAL, which startCamera
                        // requires.
                        mScreenStatus = ScreenRecordState.SCREEN_RECORD_NORMAL;
                    }
                }
            } else {
                AlivcLog.e("AlivcLivePusherBasicImpl", "start push error");
                return;
            }

            reportStartPushEvent(false, true);

            String pausePushImagePath = mAlivcLivePushConfig.getPausePushImage() == null ? "" :
                    mAlivcLivePushConfig.getPausePushImage();
            String networkPoorPushImagePath = mAlivcLivePushConfig.getNetworkPoorPushImage() == null ? "" :
                    mAlivcLivePushConfig.getNetworkPoorPushImage();
            // add push image
            mNativeAlivcLivePusher.addPushImage(pausePushImagePath, networkPoorPushImagePath);
            // Starts the 2 s statistics loop; if a loop is already running from an earlier push,
            // it keeps going.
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
            // Same flow as startPush, except that the state is checked before the RTS test and the
            // native start does not block. The state still becomes PUSHED as soon as the native
            // call accepts the request.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.INIT
                    || mPushStatus == AlivcLivePushStats.PUSHED) {

            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }

            if ((mAlivcLivePushConfig.isAudioOnly() || mAlivcLivePushConfig.isVideoOnly())
                    && pushURL.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix())) {
                errorInfo = "RTC protocol don't support audio/video only stream";
                break;
            }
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

            // Reported with a false result flag, where startPush passes true.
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

        // The stop event is reported first, whatever the state, whenever native stats exist.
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
            // PAUSED and ERROR can stop, as well as PREVIEWED and PUSHED.
            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.PUSHED
                    || mPushStatus == AlivcLivePushStats.PAUSED || mPushStatus == AlivcLivePushStats.ERROR) {
                int ret = mNativeAlivcLivePusher.stopPush();
                if (ret == 0) {
                    mPushStatus = AlivcLivePushStats.PREVIEWED;
                } else {
                    errorInfo = "stop push error";
                    break;
                }
                // With no preview view the preview was started without one, so it is stopped too
                // and the state drops to INIT.
                if (mPreviewView == null) {
                    mNativeAlivcLivePusher.stopPreview();
                    mPushStatus = AlivcLivePushStats.INIT;
                }
            } else {
                errorInfo = "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()];
                break;
            }
            // The scheduler stops only after a successful stop; a refused or failed stop leaves it
            // running.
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

            if (mPushStatus == AlivcLivePushStats.PREVIEWED || mPushStatus == AlivcLivePushStats.PUSHED) {
                mNativeAlivcLivePusher.switchCamera();
                // The config's camera is flipped after the native switch: front becomes back and
                // any other id becomes front, so the report's isFrontCamera reflects the new
                // camera.
                if (mAlivcLivePushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT
                        .getCameraId()) {
                    mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
                } else {
                    mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);
                }

                CameraSwitchEvent.CameraSwitchParams params = new CameraSwitchEvent.CameraSwitchParams();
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
            // Any state other than IDLE stops, STOPPED included. mPlayStats changes only when the
            // native stop event arrives.
            if (mPlayStats != BgmPlayState.IDLE) {
                mNativeAlivcLivePusher.stopBGM();

                AudioAccompanyEvent.BgmStartParams params = new AudioAccompanyEvent.BgmStartParams();
                params.enabled = false;
                params.bgmVolume = getBGMVolume();
                params.captureVolume = getCaptureVolume();
                if (mLiveEventReporter != null) {
                    mLiveEventReporter.reportEvent(AudioAccompanyEvent.EVENT, AudioAccompanyEvent.EVENT_NAME,
                            AudioAccompanyEvent.toMap(params));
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

            if (mAlivcLivePushConfig.getMediaProjectionPermissionResultData() == null) {
                error = "Not in ScreenCapture Mode";
                break;
            }

            // There is no screen-state check, so this returns to NORMAL from any screen state.
            mNativeAlivcLivePusher.stopCamera();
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
            // Returns to CAMERA_START whatever screen state it was in.
            mNativeAlivcLivePusher.stopCameraMix();
            mScreenStatus = ScreenRecordState.SCREEN_RECORD_CAMERA_START;
            return;
        } while (false);
        AlivcLog.e("AlivcLivePusherBasicImpl", error);
    }

    @Override
    public void startPreview(Context context, FrameLayout container, boolean enableMixCamera) throws IllegalArgumentException, IllegalStateException {
        logUnsupportedAPICall("startPreview");
    }

    @Override
    public void updatePreview(Context context, FrameLayout container, boolean enableMixCamera) {
        logUnsupportedAPICall("updatePreview");
    }

    @Override
    public int stopLocalDualAudioStream() {
        logUnsupportedAPICall("stopLocalDualAudioStream");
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
