package com.alivc.live.pusher.basic;

import android.app.Application;
import android.content.Context;
import com.alivc.component.player.BGMPlayerJNI;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.AdjustBitrateReport;
import com.alivc.live.biz.logreport.AdjustFpsReport;
import com.alivc.live.biz.logreport.ConnectFailReport;
import com.alivc.live.biz.logreport.ConnectionLostReport;
import com.alivc.live.biz.logreport.FirstFrameSentReport;
import com.alivc.live.biz.logreport.LicenseReport;
import com.alivc.live.biz.logreport.LowPerformanceReport;
import com.alivc.live.biz.logreport.NetworkPoorReport;
import com.alivc.live.biz.logreport.NetworkRecoveryReport;
import com.alivc.live.biz.logreport.PacketsLostReport;
import com.alivc.live.biz.logreport.PushPausedReport;
import com.alivc.live.biz.logreport.PushRestartedReport;
import com.alivc.live.biz.logreport.PushResumedReport;
import com.alivc.live.biz.logreport.PushStartedReport;
import com.alivc.live.biz.logreport.PushStoppedReport;
import com.alivc.live.biz.logreport.ReconnectFailReport;
import com.alivc.live.biz.logreport.ReconnectStartReport;
import com.alivc.live.biz.logreport.ReconnectSuccessReport;
import com.alivc.live.biz.logreport.SdkCrashReport;
import com.alivc.live.biz.logreport.SendDataTimeoutReport;
import com.alivc.live.biz.logreport.SystemErrorReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.manager.ConfigManager;
import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.BgmPlayState;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.RenderContextListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.utils.AlivcLog;
import shared.text.builder.support.StringHelper;

/**
 * description:直播推流的实现类
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {
    /**
     * This field is static, so the native pusher created by the most recent doInit on any instance
     * is the one every instance's callbacks use.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher;

    /**
     * 推流任务的状态
     */
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;
    private BgmPlayState mPlayStats = BgmPlayState.IDLE;
    /**
     * Updated only by the failure branches of the native callback.
     */
    private AlivcLivePushError mLastError = AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;

    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<RenderContextListener> pusherRenderContextCallbackHandler = new CallbackHandler<>();

    private Context mContext = null;
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    /**
     * Keyed by error code. Repeated init overwrites the same keys with the same constants.
     */
    private Map<Integer, AlivcLivePushError> mErrorMap = new HashMap<>();

    private String mPushUrl = null;
    /**
     * Set by the first reconnect start and cleared by a reconnect failure.
     */
    private boolean isReconnect = false;
    private LiveEventReporter mLiveEventReporter = null;

    /**
     * Both frame counters are reset on every init.
     */
    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");
    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    /**
     * Sets up reporting, checks the license, validates the state and config, and then creates the
     * native pusher. Any failing check throws before mPushStatus becomes INIT, so a failed init
     * leaves the state as it was.
     */
    private void doInit(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        mContext = context;
        mAlivcLivePushConfig = config;

        // The observer and reporter are set up before the license checks. An init that then throws
        // still leaves both in place.
        ConfigManager.registerObserver(AlivcLiveMode.AlivcLiveBasicMode, sOnConfigurationUpdateObserver);
        mLiveEventReporter = new LiveEventReporter(mContext, LiveEventReporter.ReportScene.SCENE_PUSH);
        mLiveEventReporter.init(this, config);

        // Throws before any callback, telephony or native setup is done.
        if (!LicenseManager.isRegistered()) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "License not registered! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license");
            throw new IllegalStateException("License not registered! Get HELP from https://help.aliyun.com/zh/live/developer-reference/integrate-a-push-sdk-license");
        }

        audioStreamFrameCounter.reset();
        videoStreamFrameCounter.reset();

        // Verification is read before the license report is built. The report therefore goes out
        // even for an unverified license, which is rejected only afterwards.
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

        // Init is allowed only from IDLE or INIT. Calling it during preview, push, pause or error
        // throws. The message's lookup by ordinal yields the same constant as mPushStatus.
        if (mPushStatus != AlivcLivePushStats.IDLE && mPushStatus != AlivcLivePushStats.INIT) {
            throw new IllegalStateException(StringHelper.newBuilder("init state error, current state is ").append(AlivcLivePushStats.values()[mPushStatus.ordinal()]).toString());
        }

        registerCallbackHandlers();
        registerTelephony();
        // Requires the application context to be an Application; any other type throws
        // ClassCastException.
        LogWhenGoBackOrFront((Application) context.getApplicationContext(), true);

        checkConfig(config);

        AlivcLivePushError[] errors = AlivcLivePushError.values();
        // Copies only the first 73 constants of AlivcLivePushError into the map, so there must be
        // at least 73 of them. Codes of later constants are never keys, and lookups for them
        // return null.
        for (int i = 0; i < 73; i++) {
            AlivcLivePushError ape = errors[i];
            mErrorMap.put(ape.getCode(), ape);
        }

        BasicLivePusherJNI.Callback callback = new BasicLivePusherJNI.Callback() {
            @Override
            public void onEvent(int code, String message, int arg0, int arg1, int arg2, int arg3, int ext1, long ext2, String ext3, String ext4) {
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
                    // below is sent for every start. Only the reconnect-fail branch clears the
                    // flag, and the success branch leaves it set.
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
                        // Removing before re-posting leaves at most one pending message 18. A
                        // second success within 500 ms restarts the delay instead of queueing a
                        // second run.
                        mHandler.removeMessages(18);
                        mHandler.sendEmptyMessageDelayed(18, 500);
                    }
                    // A push that was paused stays PAUSED after a reconnect. Every other state
                    // becomes PUSHED.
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
                    // The prefix comes from arg0 and the number from arg1, so arg0 = 1 and arg1 =
                    // 7 give "artc_7". For any other arg0 the prefix is whatever connectionId held
                    // when Params was created.
                    params.connectionId = params.connectionId + String.valueOf(arg1);

                    mLiveEventReporter.report(ConnectionLostReport.EVENT, ConnectionLostReport.EVENT_NAME, ConnectionLostReport.toMap(params));
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_RECONNECT_FAIL.getCode()) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onReconnectFail");
                    AlivcBasicLivePusherImpl.this.isReconnect = false;
                    if (null != mHandler) {
                        // Drops a pending message 18 from an earlier reconnect success, so it
                        // cannot run after the reconnect has failed.
                        mHandler.removeMessages(18);
                    }
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onReconnectFail(getLivePusherReference());
                        }
                    });

                    // The state changes after the listeners were dispatched, so onReconnectFail
                    // handlers that query the status see the previous state.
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
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onConnectFail");
                    pushNetworkCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushNetworkListener>() {
                        @Override
                        public void invoke(AlivcLivePushNetworkListener listener) {
                            listener.onConnectFail(getLivePusherReference());
                        }
                    });

                    // Any of these five codes marks the push as failed and records its own error
                    // as the last error.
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
                    // The state becomes PREVIEWED after the listeners are dispatched, and only
                    // then is the watermark applied.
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
                    mPushStatus = AlivcLivePushStats.INIT;
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_STARTED.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onPushStarted");
                    // Set before dispatch, so onPushStarted handlers already see PUSHED.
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
                    AlivcLog.i("AlivcLivePusherBasicImpl", "found SDK crashed!");
                    mLiveEventReporter.report(SdkCrashReport.EVENT, SdkCrashReport.EVENT_NAME, SdkCrashReport.toMap(ext3, ext4));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_GENERAL_MONITOR.getCode()) {
                    AlivcLivePushConstants.LogEvent logEvent = AlivcLivePushConstants.LogEvent.event;

                    // ext2 picks the log category. assert does nothing unless assertions are
                    // enabled, so an unknown value keeps the default event category.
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

                    // With assertions off, an empty or null ext3 is passed on unchecked as the
                    // event name.
                    assert (!ext3.isEmpty());

                    Map<String, String> extra = new HashMap<>();
                    try {
                        // Each value of the ext4 JSON object is stored as its string form. If
                        // parsing fails, the entries read so far are kept and the report is still
                        // sent, possibly with an empty map. The second catch also covers a null
                        // ext4.
                        JSONObject o = new JSONObject(ext4);
                        Iterator<?> i = o.keys();
                        while (i.hasNext()) {
                            String k = i.next().toString();
                            extra.put(k, o.get(k).toString());
                        }
                    } catch (JSONException e) {
                        AlivcLog.e("AlivcLivePusherBasicImpl", StringHelper.concat("Invalid json object: ", ext4));
                    } catch (Exception e) {
                        AlivcLog.e("AlivcLivePusherBasicImpl", StringHelper.newBuilder("Unknown exception: ").append(e.getMessage()).toString());
                    }

                    mLiveEventReporter.report(logEvent, ext3, extra);
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_MEDIAINFO.getCode()) {
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_DELAY_INFO.getCode()) {
                    //推送调整延迟的数据
                    JSONObject dataObj = new JSONObject();
                    try {
                        dataObj.put("gdelay", arg0);
                        sendMessageInternal(dataObj.toString(), 10, 0, false, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_NATIVE_LIVE_PUSH_PUSH_PAUSED.getCode()) {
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
                    // The state after a resume depends on what native is doing. It becomes PUSHED
                    // if native is still pushing, and PREVIEWED if only the preview was running.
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
                    mPushStatus = AlivcLivePushStats.PUSHED;
                    pushInfoCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushInfoListener>() {
                        @Override
                        public void invoke(AlivcLivePushInfoListener listener) {
                            listener.onPushRestarted(getLivePusherReference());
                        }
                    });

                    mLiveEventReporter.report(PushRestartedReport.EVENT, PushRestartedReport.EVENT_NAME, PushRestartedReport.toMap(null));
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_PUSH_DROP_FRAME.getCode()) {
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushInfo] onDropFrame");
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onPacketsLost");

                    PacketsLostReport.Params params = new PacketsLostReport.Params();
                    params.first = arg0;
                    params.second = arg1;
                    params.third = arg2;
                    params.fourth = arg3;

                    // The report is sent before either listener runs. The network listener gets
                    // onPacketsLost, and then the info listener gets onDropFrame with arg0 and
                    // arg1.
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
                    // Both values use integer division, so 1500999 becomes 1500. Listeners receive
                    // the same scaled values below.
                    params.first = arg0 / 1000;
                    params.second = arg1 / 1000;
                    Map<String, String> map = AlivcBasicLivePusherImpl.this.getPerformanceMap();
                    if (null != map) {
                        // Each total is the sum of its audio and video entries. The fields stay
                        // unset when no performance map is available.
                        params.encodeBitrate = MapUtils.getInt(map, "mVideoEncodeBitrate") + MapUtils.getInt(map, "mAudioEncodeBitrate");
                        params.uploadBitrate = MapUtils.getInt(map, "mAudioUploadBitrate") + MapUtils.getInt(map, "mVideoUploadBitrate");
                    }
                    StringHelper.appendAndLog(StringHelper.newBuilder("[CBK-PushInfo] onAdjustBitrate: ").append(params.first).append(", "), params.second, "AlivcLivePusherBasicImpl");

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
                    // Keeps the resolution's string form from index 11 on. A string shorter than
                    // 11 characters throws StringIndexOutOfBoundsException.
                    params.resolution = mAlivcLivePushConfig.getResolution().toString().substring(11);
                    // Only a channel count of 1 maps to "single"; every other count is reported as
                    // "dual".
                    params.audioChannels = mAlivcLivePushConfig.getAudioChannels() == 1 ? "single" : "dual";
                    params.audioOnly = mAlivcLivePushConfig.isAudioOnly();
                    params.videoOnly = mAlivcLivePushConfig.isVideoOnly();
                    params.hardEncode = mAlivcLivePushConfig.getVideoEncodeMode().equals(AlivcEncodeModeEnum.Encode_MODE_HARD);
                    // getWaterMarkInfos() must not be null here, because size() is called on it
                    // directly.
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
                    // Multiplying before dividing truncates only once. 5 retries at 1000 give 5,
                    // and 3 retries at 500 give 1500 / 1000 = 1.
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
                    mPlayStats = BgmPlayState.IDLE;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onOpenFailed();
                        }
                    });
                    // The BGM player is stopped after listeners hear of the failure. It is skipped
                    // when no native pusher exists.
                    if (mNativeAlivcLivePusher != null) {
                        mNativeAlivcLivePusher.stopBGM();
                    }
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_BGM_TIMEOUT.getCode()) {
                    AlivcLog.e("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onDownloadTimeout");
                    mPlayStats = BgmPlayState.IDLE;
                    pushBGMCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushBGMListener>() {
                        @Override
                        public void invoke(AlivcLivePushBGMListener listener) {
                            listener.onDownloadTimeout();
                        }
                    });
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_OPEN_SUCCESS.getCode()) {
                    AlivcLog.i("AlivcLivePusherBasicImpl", "[CBK-PushBGM] onStarted");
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
                    // The state is reset only after onCompleted has run. Handlers that read it
                    // during the callback still see the earlier state.
                    mPlayStats = BgmPlayState.IDLE;
                } else if (code == PusherEventCode.ALIVC_PUSHER_EVENT_BGM_PROGRESS.getCode()) {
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
                    pusherRenderContextCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<RenderContextListener>() {
                        @Override
                        public void invoke(RenderContextListener listener) {
                            // ext2 carries the shared render context handle for both the create
                            // and destroy events.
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
                        mErrorMap.get(code).setMsg(message);
                    }
                    // For a code missing from the map, the builder appends null and the log reads
                    // "onSystemError:null".
                    AlivcLog.e("AlivcLivePusherBasicImpl", StringHelper.newBuilder("[CBK-PushError] onSystemError:").append(mErrorMap.get(code)).toString());
                    pushErrorCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushErrorListener>() {
                        @Override
                        public void invoke(AlivcLivePushErrorListener listener) {
                            // The error is looked up again when each listener runs. A code missing
                            // from mErrorMap reaches onSystemError as null.
                            listener.onSystemError(getLivePusherReference(), mErrorMap.get(code));
                        }
                    });

                    SystemErrorReport.Params params = new SystemErrorReport.Params();
                    Map<String, String> performanceMap = AlivcBasicLivePusherImpl.this.getPerformanceMap();
                    if (null != performanceMap) {
                        params.uploadedSize = MapUtils.getLong(performanceMap, "mTotalSizeOfUploadedPackets");
                        params.publishTime = MapUtils.getLong(performanceMap, "mTotalTimeOfPublishing");
                        params.errorCode = code;
                        if (mErrorMap.get(code) != null) {
                            // The native message goes into the report only for codes the map
                            // knows. For other codes errorMsg stays unset.
                            params.errorMsg = message;
                        }
                        // Reported only when a performance map exists. The state still becomes
                        // ERROR below either way.
                        mLiveEventReporter.report(SystemErrorReport.EVENT, SystemErrorReport.EVENT_NAME, SystemErrorReport.toMap(params));
                    }

                    mPushStatus = AlivcLivePushStats.ERROR;
                    mLastError = AlivcLivePushError.getErrorByCode(code);
                } else if (code == AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE.getCode()) {
                    if (mErrorMap.get(code) != null) {
                        mErrorMap.get(code).setMsg(message);
                    }
                    AlivcLog.w("AlivcLivePusherBasicImpl", StringHelper.newBuilder("low performance warning:").append(mErrorMap.get(code)).toString());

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
                    if (mErrorMap.get(code) != null) {
                        mErrorMap.get(code).setMsg(message);
                    }
                    AlivcLog.e("AlivcLivePusherBasicImpl", StringHelper.newBuilder("[CBK-PushError] onSDKError:").append(mErrorMap.get(code)).toString());
                    pushErrorCallbackHandler.dispatch(new CallbackHandler.ListenerCallback<AlivcLivePushErrorListener>() {
                        @Override
                        public void invoke(AlivcLivePushErrorListener listener) {
                            listener.onSDKError(getLivePusherReference(), mErrorMap.get(code));
                        }
                    });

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

                    // mLastError comes from getErrorByCode, not from mErrorMap, so it is set even
                    // for codes absent from the map.
                    mPushStatus = AlivcLivePushStats.ERROR;
                    mLastError = AlivcLivePushError.getErrorByCode(code);
                }
            }
        };
        // The native pusher is created only after every check has passed, so a throwing init
        // leaves the previous instance in the static field.
        mNativeAlivcLivePusher = new BasicLivePusherJNI(mContext, config, callback);
        mNativeAlivcLivePusher.init();
        BGMPlayerJNI.setContext(mContext);
        // INIT is set only here, after native init, which makes it the last step of a successful
        // init.
        mPushStatus = AlivcLivePushStats.INIT;

        AlivcLog.i("AlivcLivePusherBasicImpl", "initWithConfig: " + config);
        AlivcLog.i("AlivcLivePusherBasicImpl", AlivcLivePushInstance.getSdkBuildInfo());
        AlivcLog.i("AlivcLivePusherBasicImpl", AlivcLivePushInstance.getSdkContextInfo());
    }

}
