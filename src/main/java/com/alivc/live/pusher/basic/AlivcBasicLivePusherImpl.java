package com.alivc.live.pusher.basic;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.alivc.component.player.BGMPlayerJNI;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.manager.ConfigManager;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.AppFrontBackHelper;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushLogLevel;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;
import com.alivc.live.pusher.SurfaceStatus;
import com.alivc.live.pusher.WaterMarkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantLock;
import org.webrtc.utils.AlivcLog;

@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {
    private static final String TAG = "AlivcLivePusherBasicImpl";

    private static final float TEXTURE_RANGE_MIN = 0.0f;
    private static final float TEXTURE_RANGE_MAX = 1.0f;
    private static final int MAX_CHATS = 4000;
    private static final String AUTH_KEY = "auth_key=";


    private static final int AlivcLiveMaxWatermarkCount = 3;
    private static final int MAX_DYNAMIC_ADDSON_COUNT = 3;

    /**
     * Static, so one native pusher is shared by every instance, and any instance's doDestroy
     * clears it for all. Every caller null-checks it because it can be cleared while callbacks are
     * still pending.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher;

    private AppFrontBackHelper mAppFrontBackHelper;

    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;
    /**
     * Fair lock: waiting threads acquire it in arrival order.
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);

    // status of component
    private volatile boolean isInitialized = false;

    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;

    private BgmPlayState mPlayStats = BgmPlayState.IDLE;

    private AlivcLivePushError mLastError = AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;

    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<AlivcSnapshotListener> pushSnapshotCallbackHandler = new CallbackHandler<>();

    private final CallbackHandler<RenderContextListener> pusherRenderContextCallbackHandler = new CallbackHandler<>();

    private SurfaceStatus mSurfaceStatus = SurfaceStatus.UNINITED;

    private SurfaceView mPreviewView = null;

    private Context mContext = null;

    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    private Map<Integer, AlivcLivePushError> mErrorMap = new HashMap<Integer, AlivcLivePushError>();

    private String mPushUrl = null;

    private int mBGMVolume = 50;

    private int mCaptureVolume = 50;

    private boolean mMute = false;

    private org.webrtc.utils.d.c mTelephonyUtil = null;

    private boolean isReconnect = false; // 重连标志

    private LiveEventReporter mLiveEventReporter = null;

    private long mTimeStamp = -1;

    private int mExpiryTime = -1;

    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");
    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    private int mDynamicAddsonCount = 0;

    private int mTimeCount = 0;

    private int mWatermarkCount = 0;

    private static final long SCHEDULED_EXECUTOR_SERVICE_PERIOD = 2000;
    private static final int NTP_TIME_OUT_MILLISECOND = 1000;
    private static final int MESSAGE_RECONNECT_SUCCESS = 0x12;
    private ScheduledExecutorService mScheduledExecutorService = null;

    private static final String ERROR_TIP_API_NOT_SUPPORT = "In basic mode, this API is not supported!";

    public enum ScreenRecordState {
        SCREEN_RECORD_NONE, SCREEN_RECORD_NORMAL, SCREEN_RECORD_CAMERA_START, SCREEN_RECORD_CAMERA_MIX_START
    }

    private ScreenRecordState mScreenStatus = ScreenRecordState.SCREEN_RECORD_NONE;

    /**
     * true registers a new foreground/background listener that forwards the state to native code.
     * false unregisters it and is a no-op if none was registered.
     */
    private void LogWhenGoBackOrFront(Application app, final boolean isbackground) {
        if (isbackground) {
            mAppFrontBackHelper = new AppFrontBackHelper();
            mAppFrontBackHelper.register(app, new AppFrontBackHelper.FrontBackListener() {
                @Override
                public void onBack() {
                    // The native pusher may already be released when the app changes state, so the
                    // call is skipped then.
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
     * Applies logging settings through static JNI calls, so they take effect process-wide. A null
     * config, an empty log directory, or a null level is ignored.
     */
    private final ConfigManager.ConfigUpdateObserver sOnConfigurationUpdateObserver = new ConfigManager.ConfigUpdateObserver() {

        @Override
        public void onLogDirChanged(final ConfigManager.ConfigUpdate config) {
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
     * Tracks surface lifecycle. The first creation only moves UNINITED to CREATED without
     * notifying native code. Only a creation after a destroy (RECREATED) hands the new surface to
     * native code.
     */
    private SurfaceHolder.Callback mPreviewCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            AlivcLog.d(TAG, "Preview surface changed");

            // A null preview view means the pusher was destroyed; late surface callbacks are
            // ignored.
            if (mPreviewView == null) {
                return;
            }
            mSurfaceStatus = SurfaceStatus.CHANGED;
            if (null != mNativeAlivcLivePusher) {
                // Assumes the config is still set whenever the preview view is. doDestroy clears
                // the view before the config, so this ordering holds.
                mNativeAlivcLivePusher.notifySurfaceChange(holder.getSurface(), mAlivcLivePushConfig.getPreviewOrientation());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            AlivcLog.d(TAG, "Preview surface created");

            if (mPreviewView == null) {
                return;
            }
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

            // Native code is told before the state becomes DESTROYED, so the next surfaceCreated
            // is treated as a recreate.
            if (null != mNativeAlivcLivePusher) {
                mNativeAlivcLivePusher.notifySurfaceDestroy();
            }
            mSurfaceStatus = SurfaceStatus.DESTROYED;
        }
    };

    /**
     * A null config throws IllegalArgumentException, while every other failure throws
     * IllegalStateException. Accepted ranges are: bitrates 100..5000, retry count 1..100, retry
     * interval 1..10000, and minFps 1..fps.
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

        // The initial bitrate must also be at least the min bitrate. For example, min 800 with
        // initial 600 is rejected even though 600 is within 100..5000.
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

        // Watermark coordinates must lie in [0,1] and width/height in (0,1], so a zero-sized mark
        // is rejected. Position plus size is not checked: x=0.8 with width=0.3 passes.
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
     * Synchronized so concurrent teardown paths cannot both clear and null the weak reference at
     * once.
     */
    synchronized private void clearLivePusherReference() {
        if (mWeakAlivcLivePusher != null) {
            mWeakAlivcLivePusher.clear();
            mWeakAlivcLivePusher = null;
        }
    }

    /**
     * Returns without effect after destroy, since the config is null then. Marks are added in the
     * config's list order.
     */
    private void addWaterMark() {
        if (mAlivcLivePushConfig == null) {
            AlivcLog.e(TAG, "Illegal State, you should init first");
            return;
        }

        final ArrayList<WaterMarkInfo> waterMarkInfos = mAlivcLivePushConfig.getWaterMarkInfos();
        for (int i = 0, size = waterMarkInfos.size(); i < size; i++) {
            addWaterMark(waterMarkInfos.get(i).mWaterMarkPath,
                    waterMarkInfos.get(i).mWaterMarkCoordX, 
                    waterMarkInfos.get(i).mWaterMarkCoordY , 
                    waterMarkInfos.get(i).mWaterMarkWidth);
        }
    }

    /**
     * Runs on the main looper, so reconnect-success listeners are always invoked on the UI thread.
     * Clearing isReconnect here ends the reconnect phase.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AlivcLog.i(TAG, "[CBK-PushNetwork] onReconnectSucceed");
            isReconnect = false;
            pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
                @Override
                public void invoke(AlivcLivePushNetworkListener listener) {
                    listener.onReconnectSucceed(getLivePusherReference());
                }
            });
        }
    };
    
    /**
     * Tears down in a fixed order. mContext is read first to unregister the foreground/background
     * listener and only later set to null. Native release happens before the native reference is
     * dropped. Pending reconnect messages are removed before the handler is discarded.
     */
    private void doDestroy() throws IllegalStateException {
        // Setting IDLE right after this check makes a second call only log and return, so teardown
        // never runs twice.
        if (mPushStatus == AlivcLivePushStats.IDLE) {
            AlivcLog.e(TAG, new StringBuilder().append("status error current state is already ")
                    .append(AlivcLivePushStats.values()[mPushStatus.ordinal()])
                    .toString());
            return;
        }
        mPushStatus = AlivcLivePushStats.IDLE;

        // Must run before mContext is nulled below, or this line throws NullPointerException.
        LogWhenGoBackOrFront((Application) mContext.getApplicationContext(), false);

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
        if (null != mHandler) {
            // Removes only MESSAGE_RECONNECT_SUCCESS; the handler itself treats any message as a
            // reconnect success.
            mHandler.removeMessages(MESSAGE_RECONNECT_SUCCESS);
        }
        mHandler = null;

        if (mLiveEventReporter != null) {
            mLiveEventReporter.release();
            mLiveEventReporter = null;
        }
        audioStreamFrameCounter.close();
        videoStreamFrameCounter.close();

        BGMPlayerJNI.setContext(null);

        clearLivePusherReference();
        // Detaches the config observer so later log-setting changes no longer reach the native
        // layer through this instance.
        ConfigManager.setObserver(AlivcLiveMode.AlivcLiveBasicMode, null);
    }
}
