package com.alivc.live.pusher.basic;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.HeartBeatEvent;
import com.alivc.live.biz.logreport.PushStartEvent;
import com.alivc.live.biz.logreport.RtcStartPushReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.DeviceUtils;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.biz.utils.NtpClient;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.webrtc.utils.AlivcLog;

/**
 * Basic-mode implementation of LivePusherApi. Calls this mode does not support are logged through
 * logUnsupportedAPICall.
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {
    /**
     * Static: one native pusher is shared by every instance of this class, and each use here
     * checks it for null first.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher;
    private String mPushUrl = null;
    private int mBGMVolume = 50;
    private int mCaptureVolume = 50;
    private boolean mMute = false;
    /**
     * Clock in seconds from NTP or the device; -1 until the NTP task finishes.
     */
    private long mTimeStamp = -1L;
    /**
     * Seconds left on the push URL; -1 while unknown.
     */
    private int mExpiryTime = -1;
    /**
     * Counts 2000 ms ticks from 0 up to 5; see startScheduleExecutor.
     */
    private int mTimeCount = 0;

    private WeakReference<AlivcLivePusher> mWeakAlivcLivePusher = null;
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;

    /**
     * publish callbackHandler
     */
    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcSnapshotListener> pushSnapshotCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<RenderContextListener> pusherRenderContextCallbackHandler = new CallbackHandler<>();

    private Context mContext = null;
    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    private org.webrtc.utils.d.c mTelephonyUtil = null;

    private LiveEventReporter mLiveEventReporter = null;

    private ScheduledExecutorService mScheduledExecutorService = null;

    private int getBGMVolume() {
        // Mute reports 0 but keeps the stored volume, so unmuting restores the previous level.
        if (mMute) {
            return 0;
        }

        return mBGMVolume;
    }

    private int getCaptureVolume() {
        // Same rule as getBGMVolume: mute reports 0 without losing mCaptureVolume.
        if (mMute) {
            return 0;
        }

        return mCaptureVolume;
    }

    /**
     * Extracts the value after "auth_key=" up to the first '-'. For example,
     * "...?auth_key=1700000000-0-0-abc" gives "1700000000". Returns "" when the key is absent or
     * sits at index 0.
     */
    private String getFormatString(String mPushUrl) {
        int index = mPushUrl.indexOf("auth_key=");
        String result = "";

        if (index > 0) {
            result = mPushUrl.substring(index);

            if (result.indexOf("-") > 0) {
                // 9 is the length of "auth_key=", so the substring starts right after the key.
                // With no '-' after the key, the rest of the URL is taken.
                result = result.substring(9, result.indexOf("-"));
            } else {
                result = result.substring(9);
            }
        }

        return result;
    }


    /**
     * Returns "<pusher info>,cpu:<usage>,mem:<usage>", or null before the native pusher exists.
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
        // inJustDecodeBounds reads only the image header, so no bitmap memory is allocated. Only
        // an exception leads to {0, 0}.
        BitmapFactory.Options options = new BitmapFactory.Options();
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
        // BGM and render-context handlers register in DEFAULT mode, the rest in SUB.
        // unregisterCallbackHandlers has to release all six.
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
        // Mutes the native stream while a call rings or is active, and unmutes it when the line
        // goes idle.
        mTelephonyUtil = new org.webrtc.utils.d.c();

        mTelephonyUtil.a(mContext, new org.webrtc.utils.d.b() {
            @Override
            public void a() {
                AlivcLog.i("AlivcLivePusherBasicImpl", "onCallStateRinging");
                if (mNativeAlivcLivePusher != null) {
                    mNativeAlivcLivePusher.setMute(true);
                }
            }

            @Override
            public void b() {
                AlivcLog.i("AlivcLivePusherBasicImpl", "onCallStateOffHook");
                if (mNativeAlivcLivePusher != null) {
                    mNativeAlivcLivePusher.setMute(true);
                }
            }

            @Override
            public void c() {
                AlivcLog.i("AlivcLivePusherBasicImpl", "onCallStateIdle");
                if (mNativeAlivcLivePusher != null) {
                    mNativeAlivcLivePusher.setMute(false);
                }
            }
        });
    }

    /**
     * unregister telephony callback
     */
    private void unregisterTelephony() {
        // Can be called repeatedly; the field is cleared after the helper is released.
        if (mTelephonyUtil != null) {
            mTelephonyUtil.a();
        }
        mTelephonyUtil = null;
    }

    /**
     * 获取当前AlivcLivePusher实例
     *
     * @return 当前AlivcLivePusher实例
     */
    private synchronized AlivcLivePusher getLivePusherReference() {
        // Null once the owning AlivcLivePusher has been collected or was never set. Listeners
        // receive that value as is.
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
        // The lookup runs on a worker thread. mTimeStamp and mExpiryTime are written here and read
        // by the scheduler thread.
        scheduledThreadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Up to three NTP attempts with a 1000 ms timeout each. The first positive result
                // is converted from milliseconds to seconds.
                for (int i = 0; i < 3; ++i){
                    mTimeStamp = getTimeFromNtpServer("time.pool.aliyun.com");
                    if (mTimeStamp > 0) {
                        mTimeStamp = mTimeStamp/1000;
                        break;
                    }
                }

                // All attempts failed, each storing -1, so fall back to the device clock, also in
                // seconds.
                if (mTimeStamp < 0) {
                    mTimeStamp = System.currentTimeMillis()/1000;
                }

                // get push url expiration time
                if (getTimestamp(mPushUrl) != -1) {
                    // Seconds left before the URL expires: URL timestamp minus current time. For
                    // example, 1700000600 - 1700000000 = 600. Left at -1 when the URL has no
                    // timestamp.
                    mExpiryTime =(int) (getTimestamp(mPushUrl) - mTimeStamp);
                }
            }
        });
    }

    /**
     * 获取性能Map
     *
     * @return 性能数据
     */
    private Map<String, String> getPerformanceMap() {
        if (mNativeAlivcLivePusher == null) {
            return null;
        }

        String performanceMap = mNativeAlivcLivePusher.getPerformanceInfo();
        // Null when the native pusher reports nothing; reportStartPushEvent then reports no event.
        if (performanceMap == null || "".equals(performanceMap)) {
            return null;
        }

        Map<String, String> map = new HashMap<>();
        StringTokenizer stringTokenizer = new StringTokenizer(performanceMap, "|");
        while (stringTokenizer.hasMoreTokens()) {
            // Each "|"-separated entry is split on ":". "a:1|b" gives {a=1, b=null}, and "k:1:2"
            // keeps only "1" for k. Empty entries between "||" are skipped by StringTokenizer.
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

        // A sync that fails within the 1000 ms timeout returns -1, which callers treat as no time.
        NtpClient ntpClient = new NtpClient();
        // server address and timeout
        boolean result = ntpClient.syncWithServer(ntpServerUrl, 1000);
        return result ? ntpClient.getCorrectedTime() : -1;
    }

    /**
     * get time stamp from push url
     *
     * @param str push url
     * @return timestamp
     */
    private int getTimestamp(String str) {
        // Anything shorter than 10 characters or containing a non-digit yields -1, the "no
        // timestamp" value the callers test for.
        String hexBinaryTimestamp = getFormatString(str);
        if (hexBinaryTimestamp.length() < 10) {
            return -1;
        }

        if (TextUtils.isDigitsOnly(hexBinaryTimestamp)) {
            Long timestamp = new Long(Long.valueOf(hexBinaryTimestamp));
            // intValue keeps only the low 32 bits of the parsed value.
            return timestamp.intValue();
        } else {
            return -1;
        }
    }

    private void logUnsupportedAPICall(String tag) {
        AlivcLog.e("AlivcLivePusherBasicImpl", String.format("[API-Pusher] %s failed! %s", tag, "In basic mode, this API is not supported!"));
    }

    /**
     * report event: start push
     *
     * @param isSDKC0 the RtcStartPushReport event is reported if true, the PushStartEvent event if false
     * @param isOK    push execution result
     */
    private void reportStartPushEvent(boolean isSDKC0, boolean isOK) {
        // Nothing is reported when getPerformanceMap returns null. maxReconnectDuration is
        // interval times count divided by 1000 with integer division; for example, 2000 and 5 give
        // 10.
        PushStartEvent.StartPushParams startPushParams = new PushStartEvent.StartPushParams();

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
            // isSDKC0 chooses only the event type, name and parameter builder. The collected
            // parameters are the same either way.
            if (isSDKC0) {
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
        AlivcLog.w("AlivcLivePusherBasicImpl", "rts downgrade to rtmp");
        if (TextUtils.isEmpty(mPushUrl)) {
            return;
        }

        if (mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRts.getPrefix())) {
            AlivcLog.w("AlivcLivePusherBasicImpl", "pre url: " + mPushUrl);
            // replaceFirst treats the RTS prefix as a regular expression. The rewrite happens only
            // for URLs starting with that prefix; any other URL returns with nothing changed.
            mPushUrl = mPushUrl.replaceFirst(LiveStreamType.AlivcLiveStreamRts.getPrefix(), LiveStreamType.AlivcLiveStreamRtmp.getPrefix());
            AlivcLog.w("AlivcLivePusherBasicImpl", "after url: " + mPushUrl);

            // ERROR is set before stopPush. The native pusher is then released and re-initialised,
            // so the restart with the rewritten URL begins from fresh native state.
            mPushStatus = AlivcLivePushStats.ERROR;
            stopPush();

            if (mNativeAlivcLivePusher != null) {
                mNativeAlivcLivePusher.release();
                mNativeAlivcLivePusher.init();
            }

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
        // Rejections are only logged, and the method returns without throwing. It requires an
        // initialised native pusher that is pushing, and a message of 1 to 4000 characters.
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }

        if (!mNativeAlivcLivePusher.isPushing()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Status error, status should be PUSHED");
            return;
        }

        if (TextUtils.isEmpty(message) || message.length() > 4000) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "The maximum length is " + 4000);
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
        // Returns -1 when not initialised or in video-only mode, else the native start or stop
        // result.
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
        // A running pool is kept, so repeated calls do not stack timers.
        if (mScheduledExecutorService != null) {
            return;
        }

        // Two threads. The task starts immediately and repeats every 2000 ms, dispatching push
        // statistics on every tick.
        mScheduledExecutorService = Executors.newScheduledThreadPool(2);
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // get statistics and callback the obtained data
                mTimeCount++;
                // Runs on every fifth 2000 ms tick, so the expiry check and the heartbeat happen
                // once per 10 s. mTimeCount is reset to 0 at the end of this block.
                if (mTimeCount == 5) {
                    // Expiry is tracked only after the NTP task has stored a clock value in
                    // mTimeStamp.
                    if (mTimeStamp != -1) {
                        // Fewer than 60 remaining means the URL is about to expire; otherwise 5 is
                        // subtracted per pass. When the URL carries no usable timestamp,
                        // mExpiryTime stays -1 and this branch is taken on every pass.
                        if (mExpiryTime < 60) {
                            // push url expiration
                            AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onPushURLAuthenticationOverdue");
                            String newUrl = pushNetworkCallbackHandler.dispatchWithResult(new CallbackHandler.ResultDispatchTask<AlivcLivePushNetworkListener, String>() {
                                @Override
                                public String invoke(AlivcLivePushNetworkListener target) {
                                    return target.onPushURLAuthenticationOverdue(getLivePusherReference());
                                }
                            }, null, CallbackHandler.CallbackMode.DEFAULT);

                            // if get a new URL, use it to reconnect
                            if (!TextUtils.isEmpty(newUrl) && !newUrl.equals(mPushUrl)) {
                                // Reconnect only with a non-empty URL that differs from the
                                // current one. A null or repeated answer leaves the push running
                                // unchanged.
                                reconnectPushAsync(newUrl);
                            }
                        } else {
                            // push url is valid, and surplus time
                            mExpiryTime = mExpiryTime - 5;
                        }
                    }

                    HeartBeatEvent.HeartBeatParams heartBeatParams = new HeartBeatEvent.HeartBeatParams();
                    heartBeatParams.heartBeatInfo = getHeartBeatInfo();
                    mLiveEventReporter.report(HeartBeatEvent.EVENT_TYPE, HeartBeatEvent.EVENT_NAME, HeartBeatEvent.buildParams(heartBeatParams));

                    mTimeCount = 0;
                }

                final AlivcLivePushStatsInfo statsInfo = getLivePushStatsInfo();
                // get statistics
                pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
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

        try {
            if (mScheduledExecutorService != null) {
                mScheduledExecutorService.shutdown();

                // TimeUnit.MICROSECONDS makes this a 1 ms wait before shutdownNow interrupts
                // running tasks.
                if (!mScheduledExecutorService.awaitTermination(1000, TimeUnit.MICROSECONDS)) {
                    mScheduledExecutorService.shutdownNow();
                }

                // Clearing the field lets startScheduleExecutor create a fresh pool later.
                mScheduledExecutorService = null;
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting: force the stop and clear the field the same way.
            if (mScheduledExecutorService != null) {
                mScheduledExecutorService.shutdownNow();
            }

            mScheduledExecutorService = null;
            e.printStackTrace();
        }
    }
}
