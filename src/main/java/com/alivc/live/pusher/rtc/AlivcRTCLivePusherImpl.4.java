package com.alivc.live.pusher.rtc;

import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.biz.logreport.ConnectFailReport;
import com.alivc.live.biz.logreport.ConnectionLostReport;
import com.alivc.live.biz.logreport.LiveMixTranscodingReport;
import com.alivc.live.biz.logreport.LowPerformanceReport;
import com.alivc.live.biz.logreport.NetworkPoorReport;
import com.alivc.live.biz.logreport.NetworkRecoveryReport;
import com.alivc.live.biz.logreport.PushPausedReport;
import com.alivc.live.biz.logreport.PushRestartedReport;
import com.alivc.live.biz.logreport.PushResumedReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLiveNetworkQualityProbeResult;
import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.rtc.AliRtcEngine;

import org.webrtc.utils.AlivcLog;

/**
 * Turns engine events into calls on four listener groups and, when a reporter is set, into event
 * reports. Each dispatched callback captures its values in an anonymous class, so those values
 * must stay final or effectively final.
 */
@CalledByNative
public class AlivcRTCLivePusherImpl implements LivePusherApi, RtcLivePusher {

    /**
     * There is one handler per listener type, and a callback reaches only the listeners registered
     * on its matching handler.
     */
    private final CallbackHandler<AlivcLivePushInfoListener> pushInfoCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushErrorListener> pushErrorCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushNetworkListener> pushNetworkCallbackHandler = new CallbackHandler<>();
    private final CallbackHandler<AlivcLivePushBGMListener> pushBGMCallbackHandler = new CallbackHandler<>();
    /**
     * Both flags start false and are set only while pushing. checkFirstFrameSent reads them after
     * either one changes.
     */
    private boolean isPushSentAudioPacket = false;
    private boolean isPushSentVideoPacket = false;
    /**
     * When this is null, no events are reported. Every report below is guarded, and listener
     * dispatch never depends on it.
     */
    private LiveEventReporter mLiveEventReporter = null;

    /**
     * The engine's auth-expiry event reaches listeners as onPushURLTokenExpired. The log names the
     * listener method, not this one.
     */
    @Override
    public void onAuthInfoExpired() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onPushURLTokenExpired");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onPushURLTokenExpired(getLivePusherReference());
            }
        });
    }

    /**
     * The will-expire event is mapped the same way, to onPushURLTokenWillExpire.
     */
    @Override
    public void onAuthInfoWillExpire() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onPushURLTokenWillExpire");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onPushURLTokenWillExpire(getLivePusherReference());
            }
        });
    }

    @Override
    public void onBGMCompleted() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onCompleted");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onCompleted();
            }
        });
    }

    public void onBGMDownloadTimeout() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onDownloadTimeout");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onDownloadTimeout();
            }
        });
    }

    @Override
    public void onBGMOpenFailed() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onOpenFailed");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onOpenFailed();
            }
        });
    }

    @Override
    public void onBGMPaused() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onPaused");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onPaused();
            }
        });
    }

    /**
     * Progress is dispatched with CallbackMode.SUB, unlike the other BGM callbacks, and it is not
     * logged.
     */
    @Override
    public void onBGMProgress(final long position, final long duration) {
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onProgress(position, duration);
            }
        }, CallbackHandler.CallbackMode.SUB);
    }

    @Override
    public void onBGMResumed() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onResumed");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onResumed();
            }
        });
    }

    @Override
    public void onBGMStarted() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onBGMStarted");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onStarted();
            }
        });
    }

    @Override
    public void onBGMStopped() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushBGM] onStopped");
        pushBGMCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushBGMListener>() {
            @Override
            public void invoke(AlivcLivePushBGMListener listener) {
                listener.onStopped();
            }
        });
    }

    @Override
    public void onBye(final int code) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onKickedOutByServer: ["+code+"]");

        // Here the report is sent before listeners run, the reverse of the other events. It goes
        // out as a LowPerformanceReport with the generic failed code, so the server's code
        // survives only in the message text. For example, code 5 becomes "kicked out by server,
        // code: 5".
        if (null != mLiveEventReporter) {
            LowPerformanceReport.Params infoReport = new LowPerformanceReport.Params();
            infoReport.code = AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED.getCode();
            infoReport.message = "kicked out by server, code: " + code;
            mLiveEventReporter.sendEvent(LowPerformanceReport.EVENT_ID, LowPerformanceReport.EVENT_CATEGORY,
                    LowPerformanceReport.buildArgs(infoReport));
        }

        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                // Listeners get only the kick-out type that fromCode maps from the raw code, not
                // the number itself.
                listener.onKickedOutByServer(getLivePusherReference(), AlivcLivePushKickedOutType.fromCode(code));
            }
        });
    }

    @Override
    public void onConnectFail(final int code, final String msg) {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onConnectFail");
        // Listeners are told only that connecting failed. The code and msg go only to the report,
        // which is sent after dispatch.
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onConnectFail(getLivePusherReference());
            }
        });

        if (null != mLiveEventReporter) {
            ConnectFailReport.Params infoReport = new ConnectFailReport.Params();
            infoReport.code = code;
            infoReport.message = msg;
            mLiveEventReporter.sendEvent(ConnectFailReport.EVENT_ID, ConnectFailReport.EVENT_CATEGORY,
                    ConnectFailReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onConnectRecovery() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onNetworkRecovery");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onNetworkRecovery(getLivePusherReference());
            }
        });
        // The report is sent after listeners are dispatched and carries no fields.
        if (null != mLiveEventReporter) {
            NetworkRecoveryReport.Params infoReport = new NetworkRecoveryReport.Params();
            mLiveEventReporter.sendEvent(NetworkRecoveryReport.EVENT_ID, NetworkRecoveryReport.EVENT_CATEGORY,
                    NetworkRecoveryReport.buildArgs(infoReport));
        }
    }

    /**
     * push connection lost callback.
     */
    public void onConnectionLost() {
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onConnectionLost");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onConnectionLost(getLivePusherReference());
            }
        });
        // This report also follows dispatch and carries no fields.
        if (null != mLiveEventReporter) {
            ConnectionLostReport.Params infoReport = new ConnectionLostReport.Params();
            mLiveEventReporter.sendEvent(ConnectionLostReport.EVENT_ID, ConnectionLostReport.EVENT_CATEGORY,
                    ConnectionLostReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onConnectionStatusChange(final AlivcLiveConnectionStatus connectionStatus,
                                         final AlivcLiveConnectionStatusChangeReason changeReason) {

        AlivcLog.w("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onConnectionStatusChange: [" + connectionStatus + "]["
                + changeReason + "]");

        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onConnectionStatusChange(getLivePusherReference(), connectionStatus, changeReason);
            }
        });
    }

    @Override
    public void onDualAudioFramePushState(final boolean isPushed) {
        AlivcLog.w("AlivcRTCLivePusherImpl", "[Callback-PushInfo] onLocalDualAudioStreamPushState: [" + isPushed + "]");

        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onLocalDualAudioStreamPushState(getLivePusherReference(), isPushed);
            }
        });
    }

    @Override
    public void onError(final int code, final String msg) {
        // Whatever error the lookup returns, its code and message are overwritten with the
        // engine's values before listeners see it. errorCode is captured by the callback below, so
        // it must not be reassigned.
        AlivcLivePushError errorCode = AlivcLivePushError.getErrorByCode(code);
        errorCode.setCode(code);
        errorCode.setMsg(msg);
        AlivcLog.e("AlivcRTCLivePusherImpl", "[CBK-PushError] onSDKError: [" + errorCode + "]");
        pushErrorCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushErrorListener>() {
            @Override
            public void invoke(AlivcLivePushErrorListener listener) {
                listener.onSDKError(getLivePusherReference(), errorCode);
            }
        });
        // Errors are reported under the low-performance event, with the raw code and message
        // rather than the looked-up error.
        if (null != mLiveEventReporter) {
            LowPerformanceReport.Params infoReport = new LowPerformanceReport.Params();
            infoReport.code = code;
            infoReport.message = msg;
            mLiveEventReporter.sendEvent(LowPerformanceReport.EVENT_ID, LowPerformanceReport.EVENT_CATEGORY,
                    LowPerformanceReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onFirstAudioPacketSent(final int size) {
        // A packet sent while not pushing leaves the flag unchanged and skips the first-frame
        // check. The size argument is unused.
        if (isPushing()) {
            isPushSentAudioPacket = true;
            checkFirstFrameSent();
        }
    }

    @Override
    public void onFirstFramePreviewed() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onFirstFramePreviewed");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onFirstFramePreviewed(getLivePusherReference());
            }
        });
    }

    @Override
    public void onFirstVideoPacketSent(final int size) {
        // Same rule as for audio: video counts only while pushing.
        if (isPushing()) {
            isPushSentVideoPacket = true;
            checkFirstFrameSent();
        }
    }

    @Override
    public void onLastMileDetectResultWithBandWidth(final int type,
                                                    AliRtcEngine.AlirtcNetworkQualityProbeResult alirtcNetworkQualityProbeResult) {

        // A null probe result is dropped, with no log and no dispatch.
        if (null == alirtcNetworkQualityProbeResult) {
            return;
        }

        // The result is copied into the pusher's own type so listeners never receive the engine's
        // type. Field names change on the way. For example, uplinkPacketLossRate becomes
        // upLinkLossRate and upLinkAvailableBandwidth becomes upLinkBandWidth.
        final AlivcLiveNetworkQualityProbeResult result =
                new AlivcLiveNetworkQualityProbeResult();
        result.rtt = alirtcNetworkQualityProbeResult.rtt;
        result.upLinkLossRate = alirtcNetworkQualityProbeResult.uplinkPacketLossRate;
        result.upLinkJitter = alirtcNetworkQualityProbeResult.upLinkJitter;
        result.upLinkBandWidth = alirtcNetworkQualityProbeResult.upLinkAvailableBandwidth;
        result.downLinkLossRate = alirtcNetworkQualityProbeResult.downLinkPacketLossRate;
        result.downLinkJitter = alirtcNetworkQualityProbeResult.downLinkJitter;
        result.downLinkBandWidth = alirtcNetworkQualityProbeResult.downLinkAvailableBandwidth;

        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onLastMileDetectResultWithBandWidth: ["+type+"]["+result+"]");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {

            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                // The type value is passed through unchanged.
                listener.onLastMileDetectResultWithBandWidth(getLivePusherReference(), type, result);
            }
        });
    }

    @Override
    public void onLastMileDetectResultWithQuality(AliRtcEngine.AliRtcNetworkQuality quality) {

        // A null quality is dropped, with no log and no dispatch.
        if (null == quality) {
            return;
        }

        // The engine's quality is converted so listeners only see AlivcLiveNetworkQuality.
        final AlivcLiveNetworkQuality networkQuality =
                RtcTypeConverter.convertNetworkQuality(quality);

        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onLastMileDetectResultWithQuality: ["+networkQuality+"]");

        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onLastMileDetectResultWithQuality(getLivePusherReference(), networkQuality);
            }
        });
    }

    @Override
    public void onLiveMixTranscodingStateChanged(String taskId, int state, int errCode) {

        // Transcoding state changes are only reported, never dispatched to listeners. With no
        // reporter, they are lost. The category is the literal "interactiveMPU" rather than the
        // report class's EVENT_CATEGORY.
        if (null != mLiveEventReporter) {
            LiveMixTranscodingReport.Params infoReport = new LiveMixTranscodingReport.Params();
            infoReport.taskId = taskId;
            infoReport.state = state;
            infoReport.errorCode = errCode;
            mLiveEventReporter.sendEvent(LiveMixTranscodingReport.EVENT_ID, "interactiveMPU",
                    LiveMixTranscodingReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onLocalRecordEvent(final AlivcLiveRecordMediaEvent event, final String path) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onLocalRecordEvent: [" + event + "][" + path + "]");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                // Listeners get the event and path without the pusher reference.
                listener.onLocalRecordEvent(event, path);
            }
        });
    }

    @Override
    public void onLowPerformance() {

        // Low performance reaches no listener. It is only reported, with the code and message of
        // ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE, so without a reporter the event has no
        // effect.
        if (null != mLiveEventReporter) {
            LowPerformanceReport.Params report =
                    new LowPerformanceReport.Params();
            report.code = AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE.getCode();
            report.message = AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_LIVE_PUSH_LOW_PERFORMANCE.getMsg();
            mLiveEventReporter.sendEvent(LowPerformanceReport.EVENT_ID, LowPerformanceReport.EVENT_CATEGORY,
                    LowPerformanceReport.buildArgs(report));
        }
    }

    @Override
    public void onMicrophoneVolumeUpdate(final int volume) {
        // Volume updates use CallbackMode.SUB like BGM progress, and they are not logged.
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onMicrophoneVolumeUpdate(getLivePusherReference(), volume);
            }
        }, CallbackHandler.CallbackMode.SUB);
    }

    @Override
    public void onNetworkPoor() {
        AlivcLog.w("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onNetworkPoor");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                listener.onNetworkPoor(getLivePusherReference());
            }
        });
        // The report follows dispatch and carries no fields.
        if (null != mLiveEventReporter) {
            NetworkPoorReport.Params infoReport = new NetworkPoorReport.Params();
            mLiveEventReporter.sendEvent(NetworkPoorReport.EVENT_ID, NetworkPoorReport.EVENT_CATEGORY,
                    NetworkPoorReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onNetworkQualityChange(final AlivcLiveNetworkQuality lastQuality,
                                       final AlivcLiveNetworkQuality currentQuality) {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushNetwork] onNetworkQualityChange: ["+lastQuality+"]["+currentQuality+"]");
        pushNetworkCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushNetworkListener>() {
            @Override
            public void invoke(AlivcLivePushNetworkListener listener) {
                // Unlike the other network callbacks, this one does not pass the pusher reference.
                // The listener method is named onNetworkQualityChanged.
                listener.onNetworkQualityChanged(lastQuality, currentQuality);
            }
        });
    }

    @Override
    public void onPreviewStarted() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPreviewStarted");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPreviewStarted(getLivePusherReference());
            }
        });
    }

    @Override
    public void onPushPaused() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPushPaused");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPushPaused(getLivePusherReference());
            }
        });
        // The pause report is sent after listeners run and carries no fields.
        if (null != mLiveEventReporter) {
            PushPausedReport.Params infoReport = new PushPausedReport.Params();
            mLiveEventReporter.sendEvent(PushPausedReport.EVENT_ID, PushPausedReport.EVENT_CATEGORY,
                    PushPausedReport.buildArgs(infoReport));
        }
    }

    /**
     * push restarted.
     */
    public void onPushRestart() {
        // The log and the listener use the name onPushRestarted, not this method's name.
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPushRestarted");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPushRestarted(getLivePusherReference());
            }
        });
        // The restart report is sent after dispatch and carries no fields.
        if (null != mLiveEventReporter) {
            PushRestartedReport.Params infoReport = new PushRestartedReport.Params();
            mLiveEventReporter.sendEvent(PushRestartedReport.EVENT_ID, PushRestartedReport.EVENT_CATEGORY,
                    PushRestartedReport.buildArgs(infoReport));
        }
    }

    @Override
    public void onPushResumed() {
        AlivcLog.i("AlivcRTCLivePusherImpl", "[CBK-PushInfo] onPushResumed");
        pushInfoCallbackHandler.dispatch(new CallbackHandler.Callback2<AlivcLivePushInfoListener>() {
            @Override
            public void invoke(AlivcLivePushInfoListener listener) {
                listener.onPushResumed(getLivePusherReference());
            }
        });
        // The resume report is sent after dispatch and carries no fields.
        if (null != mLiveEventReporter) {
            PushResumedReport.Params infoReport = new PushResumedReport.Params();
            mLiveEventReporter.sendEvent(PushResumedReport.EVENT_ID, PushResumedReport.EVENT_CATEGORY,
                    PushResumedReport.buildArgs(infoReport));
        }
    }

}
