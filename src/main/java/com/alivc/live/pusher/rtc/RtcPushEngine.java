/*
 * Wraps one RTC engine for live pushing and co-streaming playback. It sends engine callbacks on to
 * two audiences: pusher listeners for local push events, and the observers on each remote play
 * info for per-user events. A caller first runs setupEngineWithConfig, which creates the engine
 * and registers every observer. startPush then either publishes to an RTS URL or joins a channel.
 * A successful join publishes local media and runs any play requests that were waiting for the
 * push. The lists of online users and remote play infos are shared between the public calls and
 * the callbacks, together with state flags that stopPush and destroy reset.
 */
package com.alivc.live.pusher.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveAudioCodecType;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.biz.utils.ThreadUtil;
import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.live.player.annotations.AlivcLivePlayAudioStreamType;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.player.rtc.AlivcRTCUserPlayInfo;
import com.alivc.live.pusher.AlivcAudioChannelEnum;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLiveLocalRecordConfig;
import com.alivc.live.pusher.AlivcLiveMixStream;
import com.alivc.live.pusher.AlivcLiveMixStreamType;
import com.alivc.live.pusher.AlivcLivePublishState;
import com.alivc.live.pusher.AlivcLivePushAudioFrame;
import com.alivc.live.pusher.AlivcLivePushAudioFrameListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushMonitorLevel;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.AlivcLivePushVideoFrame;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcLiveTranscodingEncodeParam;
import com.alivc.rtc.AliRtcLiveTranscodingMixParam;
import com.alivc.rtc.AliRtcLiveTranscodingParam;
import com.alivc.rtc.AliRtcLiveTranscodingSingleParam;
import com.alivc.rtc.TranscodingImage;
import com.alivc.rtc.TranscodingUser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.utils.AlivcLog;

/**
 * Only InstanceHolder calls the private constructor, so getInstance hands every caller the same
 * object and the same session state.
 */
public class RtcPushEngine {
    /**
     * Set by setupEngineWithConfig and cleared by destroy. Many callbacks read it behind a null
     * check to decide between audio-only and video behaviour, so a missing config counts as a
     * video push in most places.
     */
    private AlivcLivePushConfig pushConfig = null;
    /**
     * Built only by setupVideoEncoder, which runs only for non-audio-only pushes. The bitrate,
     * mirror and resolution setters change this object in place and resend it through
     * applyVideoEncoderConfig. While it is null, those setters do nothing.
     */
    private AliRtcEngine.AliRtcVideoEncoderConfiguration videoEncoderConfig = null;
    private Context context = null;
    /**
     * appId, channelId and userId come from the auth info parsed out of the push URL in
     * startPushToRtcRoom. channelId picks between same-channel and cross-channel subscribe calls.
     * userId separates local from remote network-quality reports and is rejected as a remote play
     * target.
     */
    private String appId = null;
    private String channelId = null;
    private String userId = null;
    /**
     * Stored by startPush before the push mode is chosen. refreshPushURLToken replaces it only
     * when the engine accepts the new auth info. stopPushWithRtsUrl uses it to name the stream it
     * stops.
     */
    private String pushUrl = null;
    /**
     * Holds the last value computed by isPushing; it is read only to log when that value changes.
     */
    private boolean pushStatus = false;
    /**
     * Set by a successful join result and cleared by a successful leave, by stopPush and by
     * destroy. In room mode, isPushing treats the push as running only while this is true and the
     * engine reports it is in a call.
     */
    private boolean channelJoined = false;
    /**
     * Set when an RTS publish is started. It stops destroyIfNeeded from destroying the engine, and
     * only destroyIfNeeded(true) clears it.
     */
    private boolean rtsPushActive = false;
    /**
     * Records whether the last RTS publish result succeeded. isPushing uses it instead of
     * channelJoined when the config enables RTS for interactive mode.
     */
    private boolean rtsPushStarted = false;
    private boolean reconnecting = false;
    private boolean networkPoor = false;
    /**
     * The last value passed to enableLocalVideo. onJoinChannelResult applies it again, so a camera
     * turned off before the join stays off after it. stopPush and destroy reset it to true.
     */
    private boolean localVideoEnabled = true;
    /**
     * -1 means no external audio stream. When the config uses an external main stream,
     * initRtcEngine stores the id that addExternalAudioStream returns.
     */
    private int externalAudioStreamId = -1;
    /**
     * Receives the push-side events: publish and connection state, statistics, BGM progress and
     * errors.
     */
    private final CallbackHandler<RtcLivePusher> pushListeners = new CallbackHandler<>();
    /**
     * Listeners asked about each local audio frame hook; their answers become the observer's
     * return value.
     */
    private final CallbackHandler<AlivcLivePushAudioFrameListener> audioFrameListeners = new CallbackHandler<>();
    private AliRtcEngine rtcEngine = null;
    /**
     * One entry per remote user id: the online callback adds a user only when findOnlineUser finds
     * none. Entries cache the latest audio track, video track and mute flags, so a player that
     * starts later can be sent the current state.
     */
    private final CopyOnWriteArrayList<RemoteUserInfo> onlineUsers = new CopyOnWriteArrayList();
    /**
     * startPlayWithPlayInfo adds an entry only when none exists with the same user id and video
     * stream type. One user can therefore have a camera entry and a screen entry, and the peer
     * logic below treats these two as a pair.
     */
    private final CopyOnWriteArrayList<AlivcRTCUserPlayInfo> remotePlayInfos = new CopyOnWriteArrayList();
    /**
     * Keyed by user id. A second snapshot request for the same user replaces the earlier listener,
     * and an entry is removed only after a successful snapshot has been delivered.
     */
    private final HashMap<String, AlivcSnapshotListener> snapshotListeners = new HashMap(4);
    /**
     * A fair lock, taken only around engine teardown in destroyRtcEngine.
     */
    private final ReentrantLock engineLock = new ReentrantLock(true);
    /**
     * Created when accompaniment playback starts. It is shut down when playback stops, ends or
     * fails, and on destroy.
     */
    private ScheduledExecutorService bgmExecutor = null;
    /**
     * The latest local audio and video stats reported by the engine. They are attached to every
     * onPushStatistics dispatch and stay null until the first report arrives.
     */
    private AliRtcEngine.AliRtcLocalAudioStats localAudioStats = null;
    private AliRtcEngine.AliRtcLocalVideoStats localVideoStats = null;
    /**
     * Receives connection, publish, subscribe and error events from the engine. Each handler calls
     * super first, converts engine enums with RtcTypeConverter, and dispatches either to the
     * pusher listeners or to the observers of the matching play info.
     */
    private final AliRtcEngineEventListener engineEventListener = new AliRtcEngineEventListener() {
        // A device exception is turned into a push error from its type and message and reported as
        // onSystemError.
        public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType device, AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType, String message) {
            super.OnLocalDeviceException(device, exceptionType, message);
            AlivcLog.e("AlivcRTCEngineProxy", "OnLocalDeviceException: [" + device + "][" + exceptionType + "] " + message);
            AlivcLivePushError error = RtcTypeConverter.toPushError(exceptionType, message);
            RtcPushEngine.this.getPushListeners().dispatch(l -> l.onSystemError(error));
        }

        // Only the dual audio track is handled, and only at the edges of the Published state. A
        // change into Published reports true and a change out of it reports false. For example,
        // Publishing to Published reports true, Published to Published reports nothing, and a
        // mic-track change is only logged.
        public void onAudioPublishStateChanged(final AliRtcEngine.AliRtcAudioTrack track, AliRtcEngine.AliRtcPublishState oldState, final AliRtcEngine.AliRtcPublishState newState, int elapsedSinceLastState, String channel) {
            super.onAudioPublishStateChanged(track, oldState, newState, elapsedSinceLastState, channel);
            AlivcLog.i("AlivcRTCEngineProxy", "onAudioPublishStateChanged: [" + channel + "][" + track + "][" + oldState + "->" + newState + "]");
            if (track == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackDual) {
                if (oldState != AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished && newState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished) {
                    RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                        listener.onDualAudioFramePushState(true);
                    });
                } else {
                    if (oldState == AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished && newState != AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished) {
                        RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                            listener.onDualAudioFramePushState(false);
                        });
                    }

                }
            }
        }

        // Unlike the per-track overload, every change here is sent on to the listeners as
        // converted publish states.
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, final AliRtcEngine.AliRtcPublishState newState, final int elapseSinceLastState, final String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
            AlivcLog.i("AlivcRTCEngineProxy", "onAudioPublishStateChanged: [" + channel + "][" + oldState + "->" + newState + "][" + elapseSinceLastState + "][" + channel + "]");
            final AlivcLivePublishState oldPublishState = RtcTypeConverter.toPublishState(oldState);
            final AlivcLivePublishState newPublishState = RtcTypeConverter.toPublishState(newState);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onAudioPublishStateChanged(oldPublishState, newPublishState);
            });
        }

        // Passing a null stream type matches the first play info for the user, whether it is a
        // camera or a screen entry. Entering Subscribed marks that entry as playing; repeated
        // notices cause no second start event.
        public void onAudioSubscribeStateChanged(String userId, final AliRtcEngine.AliRtcSubscribeState oldState, final AliRtcEngine.AliRtcSubscribeState newState, final int elapseSinceLastState, String channel) {
            super.onAudioSubscribeStateChanged(userId, oldState, newState, elapseSinceLastState, channel);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onAudioSubscribeStateChanged(oldState, newState, elapseSinceLastState);
                });
                if (oldState != AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed && newState == AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    RtcPushEngine.setRemotePlayState(RtcPushEngine.this, playInfo, true);
                }

            }
        }

        // Loss and recovery of the connection are only logged here; listeners learn about them
        // through onConnectionStatusChange.
        public void onConnectionLost() {
            super.onConnectionLost();
            AlivcLog.e("AlivcRTCEngineProxy", "onConnectionLost");
        }

        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            AlivcLog.w("AlivcRTCEngineProxy", "onConnectionRecovery");
        }

        // reconnecting marks a reconnect in progress. The first Reconnecting status sets it and
        // dispatches onReconnectStart, and further Reconnecting statuses are ignored. The next
        // Connected clears it and dispatches onReconnectSuccess. A Connected without an earlier
        // Reconnecting dispatches nothing extra.
        public void onConnectionStatusChange(final AliRtcEngine.AliRtcConnectionStatus status, final AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
            super.onConnectionStatusChange(status, reason);
            AlivcLog.w("AlivcRTCEngineProxy", "onConnectionStatusChange: [" + status + "] " + reason);
            final AlivcLiveConnectionStatus connectionStatus = RtcTypeConverter.toConnectionStatus(status);
            final AlivcLiveConnectionStatusChangeReason statusChangeReason = RtcTypeConverter.toConnectionReason(reason);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onConnectionStatusChange(connectionStatus, statusChangeReason);
            });
            // A Failed status reaches listeners twice: once as the converted generic status, and
            // once with the raw engine reason through onRtcConnectionStatusFailed.
            if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusFailed) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onRtcConnectionStatusFailed(reason);
                });
            } else if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusReconnecting) {
                if (RtcPushEngine.this.reconnecting) {
                    return;
                }

                RtcPushEngine.this.reconnecting = true;
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onReconnectStart();
                });
            } else {
                if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusConnected && RtcPushEngine.this.reconnecting) {
                    RtcPushEngine.this.reconnecting = false;
                    RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                        listener.onReconnectSuccess();
                    });
                }

            }
        }

        public void onDualStreamPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onDualStreamPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        // Failed joins, and joins that arrive after the engine is gone, are ignored. On success
        // channelJoined is set first. isPushing, and therefore subscribeCoStreamingUser, depends
        // on it, and the loop below subscribes entries that were deferred before the push started.
        public void onJoinChannelResult(int result, String channel, String userId, int elapseSinceLastState) {
            super.onJoinChannelResult(result, channel, userId, elapseSinceLastState);
            AlivcLog.i("AlivcRTCEngineProxy", "onJoinChannelResult: [" + result + "][" + channel + ", " + userId + "]");
            if (result != 0) {
            } else if (!RtcPushEngine.this.hasEngine()) {
            } else {
                RtcPushEngine.this.channelJoined = true;
                AlivcLivePushConfig pushConfig = RtcPushEngine.this.getPushConfig();
                // Without a push config the push counts as audio and video. Audio is always
                // published. Video is enabled and published only when the push is not audio-only
                // and the camera was not turned off earlier.
                boolean audioOnly = pushConfig != null && RtcPushEngine.this.getPushConfig().isAudioOnly();
                RtcPushEngine.this.enableLocalVideo(RtcPushEngine.this.localVideoEnabled && !audioOnly);
                // A failed publish call is only logged, and onPushStarted is still dispatched
                // afterwards.
                int ret = RtcPushEngine.this.getRtcEngine().publishLocalAudioStream(true);
                if (ret != 0) {
                    AlivcLog.e("AlivcRTCEngineProxy", "publish local audio stream to rtc room failed, ret: " + ret);
                }

                ret = RtcPushEngine.this.getRtcEngine().publishLocalVideoStream(!audioOnly);
                if (ret != 0) {
                    AlivcLog.e("AlivcRTCEngineProxy", "publish local video stream to rtc room failed, ret: " + ret);
                }

                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onPushStarted();
                });
                // The iterator walks a snapshot of the copy-on-write list, so entries added while
                // the loop runs are not visited. subscribeRemoteStream on a co-streaming entry
                // clears its deferred flag once pushing is confirmed.
                Iterator iterator = RtcPushEngine.this.getRemotePlayInfos().iterator();

                while(iterator.hasNext()) {
                    AlivcRTCUserPlayInfo info = (AlivcRTCUserPlayInfo)iterator.next();
                    if (info != null && info.getNeedPlayAfterPushed()) {
                        RtcPushEngine.this.subscribeRemoteStream(info);
                    }
                }

            }
        }

        // channelJoined is cleared only on a successful leave. A failed leave changes nothing and
        // reports nothing.
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            super.onLeaveChannelResult(result, stats);
            AlivcLog.i("AlivcRTCEngineProxy", "onLeaveChannelResult: [" + result + "]");
            if (result != 0) {
            } else {
                RtcPushEngine.this.channelJoined = false;
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onPushStopped();
                });
            }
        }

        public void onNetworkQualityChanged(String userId, final AliRtcEngine.AliRtcNetworkQuality upQuality, final AliRtcEngine.AliRtcNetworkQuality downQuality) {
            super.onNetworkQualityChanged(userId, upQuality, downQuality);
            // An empty user id, or one equal to the local userId, counts as a report about the
            // local uplink and downlink.
            boolean localFlag = TextUtils.isEmpty(userId) || TextUtils.equals(RtcPushEngine.this.getUserId(), userId);
            // Despite the local names, the first value passed to the listener is the uplink
            // quality and the second is the downlink quality.
            final AlivcLiveNetworkQuality oldQuality = RtcTypeConverter.toNetworkQuality(upQuality);
            final AlivcLiveNetworkQuality newQuality = RtcTypeConverter.toNetworkQuality(downQuality);
            if (localFlag) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onNetworkQualityChange(oldQuality, newQuality);
                });
                // networkPoor works as a latch, so onNetworkPoor and onConnectRecovery each fire
                // once per transition. Poor, Bad or VeryBad sets it; Excellent or Good clears it;
                // any other quality leaves it unchanged. The return statements end the whole
                // callback.
                if (upQuality != AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkPoor && upQuality != AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkBad && upQuality != AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkVeryBad) {
                    if (upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkExcellent || upQuality == AliRtcEngine.AliRtcNetworkQuality.AliRtcNetworkGood) {
                        if (!RtcPushEngine.this.networkPoor) {
                            return;
                        }

                        RtcPushEngine.this.networkPoor = false;
                        RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                            listener.onConnectRecovery();
                        });
                    }
                } else {
                    if (RtcPushEngine.this.networkPoor) {
                        return;
                    }

                    RtcPushEngine.this.networkPoor = true;
                    // The latch is set for audio-only pushes too, but onNetworkPoor is dispatched
                    // only for video pushes with a config. A later recovery is still reported for
                    // both.
                    if (RtcPushEngine.this.pushConfig != null && !RtcPushEngine.this.pushConfig.isAudioOnly()) {
                        RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                            listener.onNetworkPoor();
                        });
                    }
                }

            } else {
                // A remote user's quality goes to the first play info for that user, whatever its
                // stream type. Users with no play info are ignored.
                AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
                if (playInfo == null) {
                } else {
                    playInfo.observers.dispatch((listener) -> {
                        listener.onNetworkQualityChange(oldQuality, newQuality);
                    });
                }
            }
        }

        // The results of the last-mile network probe are only forwarded to pusher listeners, as a
        // quality level and as a bandwidth result.
        public void onNetworkQualityProbeTest(final AliRtcEngine.AliRtcNetworkQuality quality) {
            super.onNetworkQualityProbeTest(quality);
            AlivcLog.i("AlivcRTCEngineProxy", "onNetworkQualityProbeTest: [" + quality + "]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onLastMileDetectResultWithQuality(quality);
            });
        }

        public void onNetworkQualityProbeTestResult(final int result, final AliRtcEngine.AlirtcNetworkQualityProbeResult qualityProbeResult) {
            super.onNetworkQualityProbeTestResult(result, qualityProbeResult);
            AlivcLog.i("AlivcRTCEngineProxy", "onNetworkQualityProbeTestResult: [" + result + "][" + qualityProbeResult + "]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onLastMileDetectResultWithBandWidth(result, qualityProbeResult);
            });
        }

        public void onOccurError(final int error, final String message) {
            super.onOccurError(error, message);
            AlivcLog.e("AlivcRTCEngineProxy", "onOccurError: [0x0" + Integer.toHexString(error) + "][" + error + "][" + message + "]");
            // This code is reported as a connect failure, with a fixed fallback message when the
            // engine gives no message.
            if (error == 33620485) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    String msg = TextUtils.isEmpty(message) ? "channel is invalid" : message;
                    listener.onConnectFail(error, msg);
                });
            } else {
                // For the three subscribe-failure codes the message is used as the user id to look
                // up a play info. Audio failures match any stream type, video failures match the
                // camera entry and screen-share failures match the screen entry. If nothing
                // matches, the callback returns without telling pusher listeners.
                if (error == 0x01010551) {
                    AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(message, null);
                    if (playInfo == null) {
                        return;
                    }

                    playInfo.observers.dispatch((listener) -> {
                        listener.onError(error, "subscribe audio stream failed");
                    });
                } else if (error == 0x01010552) {
                    AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(message, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
                    if (playInfo == null) {
                        return;
                    }

                    playInfo.observers.dispatch((listener) -> {
                        listener.onError(error, "subscribe video stream failed");
                    });
                } else if (error == 0x01010554) {
                    AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(message, AlivcLivePlayVideoStreamType.STREAM_SCREEN);
                    if (playInfo == null) {
                        return;
                    }

                    playInfo.observers.dispatch((listener) -> {
                        listener.onError(error, "subscribe screen share stream failed");
                    });
                } else {
                    // Every other error code goes to the pusher listeners with the engine's own
                    // message.
                    RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                        listener.onError(error, message);
                    });
                }

            }
        }

        public void onOccurWarning(int warn, String message) {
            super.onOccurWarning(warn, message);
        }

        // Low performance is reported to listeners; the recovery callback after it is only logged.
        public void onPerformanceLow() {
            super.onPerformanceLow();
            AlivcLog.w("AlivcRTCEngineProxy", "onPerformanceLow");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onLowPerformance();
            });
        }

        public void onPermormanceRecovery() {
            super.onPermormanceRecovery();
            AlivcLog.w("AlivcRTCEngineProxy", "onPerformanceRecovery");
        }

        public void onPublishLiveStreamStateChanged(String taskId, AliRtcEngine.AliRtcLiveTranscodingState state, AliRtcEngine.AliEngineLiveTranscodingErrorCode errorCode) {
            super.onPublishLiveStreamStateChanged(taskId, state, errorCode);
        }

        // The expected task id is computed only for the log line. Every state change is forwarded
        // whatever its task id, with the raw state and error values.
        public void onPublishLiveStreamStateChangedWithTaskId(String taskId, final AliRtcEngine.AliRtcLiveTranscodingState state, final AliRtcEngine.AliEngineLiveTranscodingErrorCode errorCode) {
            super.onPublishLiveStreamStateChangedWithTaskId(taskId, state, errorCode);
            String expectTaskId = RtcTypeConverter.buildTaskId(RtcPushEngine.this.appId, RtcPushEngine.this.channelId, RtcPushEngine.this.userId, RtcPushEngine.this.pushConfig != null && RtcPushEngine.this.pushConfig.isAudioOnly());
            AlivcLog.i("AlivcRTCEngineProxy", "onPublishLiveStreamStateChangedWithTaskId: [" + state + "][" + errorCode + "][" + taskId + ", " + expectTaskId + "]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onLiveMixTranscodingStateChanged(taskId, state.getValue(), errorCode.getValue());
            });
        }

        // The RTS-started flag is set before dispatch, so isPushing inside the lambda already
        // reflects the result. Error 0 gives onPushStarted; any other value gives onConnectFail
        // with the engine's description.
        public void onPublishStreamByRtsUrlResult(final String url, final int error) {
            super.onPublishStreamByRtsUrlResult(url, error);
            AlivcLog.i("AlivcRTCEngineProxy", "onPublishStreamByRtsUrlResult: [" + error + "] " + url);
            RtcPushEngine.this.setRtsPushStarted(error == 0);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                if (RtcPushEngine.this.isRtsPushing()) {
                    listener.onPushStarted();
                } else {
                    listener.onConnectFail(error, AliRtcEngine.getErrorDescription(error));
                }

            });
        }

        public void onPublishTaskStateChanged(String taskId, AliRtcEngine.AliRtcTrascodingPublishTaskStatus oldStatus) {
            super.onPublishTaskStateChanged(taskId, oldStatus);
        }

        // Only the Update status of this push's own task id is reported, as a successful config
        // update with no error. Other statuses and other task ids are dropped.
        public void onPublishTaskStateChangedWithTaskId(String taskId, final AliRtcEngine.AliRtcTrascodingPublishTaskStatus status) {
            super.onPublishTaskStateChangedWithTaskId(taskId, status);
            String expectTaskId = RtcTypeConverter.buildTaskId(RtcPushEngine.this.appId, RtcPushEngine.this.channelId, RtcPushEngine.this.userId, RtcPushEngine.this.pushConfig != null && RtcPushEngine.this.pushConfig.isAudioOnly());
            AlivcLog.i("AlivcRTCEngineProxy", "onPublishTaskStateChangedWithTaskId: [" + status + "][" + taskId + ", " + expectTaskId + "]");
            if (TextUtils.equals(taskId, expectTaskId)) {
                if (status == AliRtcEngine.AliRtcTrascodingPublishTaskStatus.AliRtcTrascodingPublishTaskStatusUpdate) {
                    RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                        listener.onUpdateLiveMixTranscodingConfig(true, null);
                    });
                } else {
                }
            }
        }

        // Publish state changes of the screen-share track are converted and forwarded like the
        // camera and audio ones.
        public void onScreenSharePublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, final AliRtcEngine.AliRtcPublishState newState, final int elapseSinceLastState, final String channel) {
            super.onScreenSharePublishStateChanged(oldState, newState, elapseSinceLastState, channel);
            AlivcLog.i("AlivcRTCEngineProxy", "onScreenSharePublishStateChanged: [" + channel + "][" + oldState + "->" + newState + "][" + elapseSinceLastState + "][" + channel + "]");
            final AlivcLivePublishState oldPublishState = RtcTypeConverter.toPublishState(oldState);
            final AlivcLivePublishState newPublishState = RtcTypeConverter.toPublishState(newState);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onScreenSharePublishStateChanged(oldPublishState, newPublishState);
            });
        }

        // Matched only against the screen entry of the user. Entering Subscribed marks that entry
        // as playing.
        public void onScreenShareSubscribeStateChanged(String userId, final AliRtcEngine.AliRtcSubscribeState oldState, final AliRtcEngine.AliRtcSubscribeState newState, final int elapseSinceLastState, String channel) {
            super.onScreenShareSubscribeStateChanged(userId, oldState, newState, elapseSinceLastState, channel);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_SCREEN);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onScreenShareSubscribeStateChanged(oldState, newState, elapseSinceLastState);
                });
                if (oldState != AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed && newState == AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    RtcPushEngine.setRemotePlayState(RtcPushEngine.this, playInfo, true);
                }

            }
        }

        // The listener runs only when the snapshot succeeded and the bitmap is present and not
        // recycled. After a failure the listener stays in the map until another request for that
        // user replaces it or destroy clears the map.
        public void onSnapshotComplete(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, Bitmap bmp, boolean ret) {
            super.onSnapshotComplete(userId, videoTrack, bmp, ret);

            AlivcLog.i("AlivcRTCEngineProxy", "onSnapshotComplete: [" + ret + "][" + userId + "][" + videoTrack + "]");
            if (ret && bmp != null && !bmp.isRecycled()) {
                AlivcSnapshotListener listener = RtcPushEngine.this.getSnapshotListeners().get(userId);
                if (listener == null) {
                } else {
                    listener.onSnapshot(bmp);
                    RtcPushEngine.this.getSnapshotListeners().remove(userId);
                }
            } else {
            }
        }

        // The RTS-started flag is cleared whatever the result. Error 0 becomes onPushStopped and
        // any other value becomes onError.
        public void onStopPublishStreamByRtsUrlResult(String url, final int error) {
            super.onStopPublishStreamByRtsUrlResult(url, error);
            AlivcLog.i("AlivcRTCEngineProxy", "onStopPublishStreamByRtsUrlResult: [" + error + "]," + url);
            RtcPushEngine.this.setRtsPushStarted(false);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                if (error == 0) {
                    listener.onPushStopped();
                } else {
                    listener.onError(error, AliRtcEngine.getErrorDescription(error));
                }

            });
        }

        // The callback's url argument is looked up as a user id, so it matches only an entry whose
        // userId equals that string. A null result is passed to setRemotePlayState, which logs it
        // and does nothing.
        public void onStopSubscribeStreamByRtsUrlResult(String url, int error) {
            super.onStopSubscribeStreamByRtsUrlResult(url, error);
            AlivcLog.i("AlivcRTCEngineProxy", "onStopSubscribeStreamByRtsUrlResult: [" + error + "][" + url + "]");
            if (error != 0) {
            } else {
                AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(url, null);
                RtcPushEngine.setRemotePlayState(RtcPushEngine.this, playInfo, false);
            }
        }

        // The url argument is again matched against play info user ids. A failure is reported to
        // that entry's observers; success marks it as playing.
        public void onSubscribeStreamByRtsUrlResult(String url, final int error) {
            super.onSubscribeStreamByRtsUrlResult(url, error);
            AlivcLog.i("AlivcRTCEngineProxy", "onSubscribeStreamByRtsUrlResult: [" + error + "][" + url + "]");
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(url, null);
            if (playInfo == null) {
            } else {
                if (error != 0) {
                    playInfo.observers.dispatch((listener) -> {
                        listener.onError(error, "subscribe stream by rts url error");
                    });
                } else {
                    RtcPushEngine.setRemotePlayState(RtcPushEngine.this, playInfo, true);
                }

            }
        }

        public void onSubscribeStreamTypeChanged(String userId, AliRtcEngine.AliRtcVideoStreamType oldStreamType, AliRtcEngine.AliRtcVideoStreamType newStreamType, int elapseSinceLastState, String channel) {
            super.onSubscribeStreamTypeChanged(userId, oldStreamType, newStreamType, elapseSinceLastState, channel);
        }

        public void onTryToReconnect() {
            super.onTryToReconnect();
            AlivcLog.w("AlivcRTCEngineProxy", "onTryToReconnect");
        }

        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
            super.onUpdateRoleNotify(oldRole, newRole);
        }

        // Publish state changes of the camera video track are converted and forwarded to pusher
        // listeners.
        public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, final AliRtcEngine.AliRtcPublishState newState, final int elapseSinceLastState, final String channel) {
            super.onVideoPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
            AlivcLog.i("AlivcRTCEngineProxy", "onVideoPublishStateChanged: [" + channel + "][" + oldState + "->" + newState + "][" + elapseSinceLastState + "][" + channel + "]");
            final AlivcLivePublishState oldPublishState = RtcTypeConverter.toPublishState(oldState);
            final AlivcLivePublishState newPublishState = RtcTypeConverter.toPublishState(newState);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onVideoPublishStateChanged(oldPublishState, newPublishState);
            });
        }

        // Matched only against the camera entry of the user. Entering Subscribed marks that entry
        // as playing, and setRemotePlayState turns repeated notices into a single start.
        public void onVideoSubscribeStateChanged(String userId, final AliRtcEngine.AliRtcSubscribeState oldState, final AliRtcEngine.AliRtcSubscribeState newState, final int elapseSinceLastState, String channel) {
            super.onVideoSubscribeStateChanged(userId, oldState, newState, elapseSinceLastState, channel);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onVideoSubscribeStateChanged(oldState, newState, elapseSinceLastState);
                });
                if (oldState != AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed && newState == AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed) {
                    RtcPushEngine.setRemotePlayState(RtcPushEngine.this, playInfo, true);
                }

            }
        }
    };
    /**
     * Receives stats, accompaniment, media and remote-user notices from the engine. Like the event
     * listener, it routes local events to pusher listeners and per-user events to play info
     * observers.
     */
    private final AliRtcEngineNotify engineNotify = new AliRtcEngineNotify() {
        // Pusher listeners get the global stats together with the cached local stats, which may
        // still be null. Every play info's observers get the same global stats object.
        public void onAliRtcStats(final AliRtcEngine.AliRtcStats stats) {
            super.onAliRtcStats(stats);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onPushStatistics(stats, RtcPushEngine.this.getLocalAudioStats(), RtcPushEngine.this.getLocalVideoStats());
            });
            Iterator iterator = RtcPushEngine.this.getRemotePlayInfos().iterator();

            while(iterator.hasNext()) {
                AlivcRTCUserPlayInfo playInfo = (AlivcRTCUserPlayInfo)iterator.next();
                if (playInfo != null) {
                    playInfo.observers.dispatch((listener) -> {
                        listener.onRtcStats(stats);
                    });
                }
            }

        }

        // Started begins the progress timer, while Stopped, Ended and Failed shut it down. Paused
        // and Resumed leave the timer running, so progress ticks continue while playback is
        // paused.
        public void onAudioAccompanyStateChanged(AliRtcEngine.AliRtcAudioAccompanyStateCode stateCode, AliRtcEngine.AliRtcAudioAccompanyErrorCode errorCode) {
            super.onAudioAccompanyStateChanged(stateCode, errorCode);
            AlivcLog.i("AlivcRTCEngineProxy", "onAudioAccompanyStateChanged: [" + errorCode + "][" + stateCode + "]");
            if (stateCode == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStarted) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onBGMStarted();
                });
                RtcPushEngine.this.startBgmProgressTimer();
            } else if (stateCode == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyStopped) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onBGMStopped();
                });
                RtcPushEngine.this.stopBgmProgressTimer();
            } else if (stateCode == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyPaused) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onBGMPaused();
                });
            } else if (stateCode == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyResumed) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onBGMResumed();
                });
            } else if (stateCode == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyEnded) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onBGMCompleted();
                });
                RtcPushEngine.this.stopBgmProgressTimer();
            } else if (stateCode == AliRtcEngine.AliRtcAudioAccompanyStateCode.AliRtcAudioAccompanyFailed) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onBGMOpenFailed();
                });
                RtcPushEngine.this.stopBgmProgressTimer();
            }

        }

        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
        }

        public void onAudioFileInfo(AliRtcEngine.AliRtcAudioFileInfo fileInfo, AliRtcEngine.AliRtcAudioAccompanyErrorCode errorCode) {
            super.onAudioFileInfo(fileInfo, errorCode);
        }

        public void onAudioFocusChange(int focusChange) {
            super.onAudioFocusChange(focusChange);
        }

        public void onAudioRouteChanged(AliRtcEngine.AliRtcAudioRouteType audioRouteType) {
            super.onAudioRouteChanged(audioRouteType);
        }

        // Both expiry notices are only forwarded. refreshPushURLToken is what passes fresh auth
        // info to the engine.
        public void onAuthInfoExpired() {
            super.onAuthInfoExpired();
            AlivcLog.e("AlivcRTCEngineProxy", "onAuthInfoExpired");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onAuthInfoExpired();
            });
        }

        public void onAuthInfoWillExpire() {
            super.onAuthInfoWillExpire();
            AlivcLog.w("AlivcRTCEngineProxy", "onAuthInfoWillExpire");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onAuthInfoWillExpire();
            });
        }

        // The bye code from the engine is only logged and forwarded.
        public void onBye(final int code) {
            super.onBye(code);
            AlivcLog.w("AlivcRTCEngineProxy", "onBye: [" + code + "]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onBye(code);
            });
        }

        public void onChannelRelayEvent(int event) {
            super.onChannelRelayEvent(event);
        }

        public void onChannelRelayStateChanged(int i, int i1, String s) {
            super.onChannelRelayStateChanged(i, i1, s);
        }

        // Data channel messages reach the first play info for the sender and are dropped when the
        // message or its data is null. initRtcEngine enables the data channel only when the config
        // asks for it.
        public void onDataChannelMessage(String userId, final AliRtcEngine.AliRtcDataChannelMsg dataChannelMsg) {
            super.onDataChannelMessage(userId, dataChannelMsg);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
            if (playInfo != null && dataChannelMsg != null && dataChannelMsg.data != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onDataChannelMessage(dataChannelMsg.data);
                });
            }
        }

        // First-packet and first-decode notices for remote audio go to the first play info for
        // that user, if any.
        public void onFirstAudioPacketReceived(String userId, int elapseSinceJoin) {
            super.onFirstAudioPacketReceived(userId, elapseSinceJoin);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstAudioPacketReceived: [" + userId + "][" + elapseSinceJoin + "ms]");
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onFirstAudioPacketReceived();
                });
            }
        }

        // Reports how long after joining the first local audio packet was sent.
        public void onFirstAudioPacketSent(String channelId, final int elapseSinceJoin) {
            super.onFirstAudioPacketSent(channelId, elapseSinceJoin);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstAudioPacketSent: [" + channelId + "][" + elapseSinceJoin + "ms]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onFirstAudioPacketSent(elapseSinceJoin);
            });
        }

        // The first local frame drawn dispatches onPreviewStarted and then onFirstFramePreviewed,
        // as two separate passes over the listeners.
        public void onFirstLocalVideoFrameDrawn(int width, int height, int elapseSinceJoin) {
            super.onFirstLocalVideoFrameDrawn(width, height, elapseSinceJoin);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstLocalVideoFrameDrawn: [" + width + "x" + height + "]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onPreviewStarted();
            });
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onFirstFramePreviewed();
            });
        }

        public void onFirstRemoteAudioDecoded(String userId, int elapsed) {
            super.onFirstRemoteAudioDecoded(userId, elapsed);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstRemoteAudioDecoded: [" + userId + "]");
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onFirstRemoteAudioDecoded();
                });
            }

        }

        // The engine's video track is mapped to a play stream type so that the camera or screen
        // entry is chosen. Drawing the first frame also marks that entry as playing.
        public void onFirstRemoteVideoFrameDrawn(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int width, int height, int elapseSinceJoin) {
            super.onFirstRemoteVideoFrameDrawn(userId, videoTrack, width, height, elapseSinceJoin);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstRemoteVideoFrameDrawn: [" + userId + "][" + videoTrack + "][" + width + "x" + height + "]");
            AlivcLivePlayVideoStreamType streamType = RtcTypeConverter.toPlayStreamType(videoTrack);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, streamType);
            if (playInfo == null) {
            } else {
                playInfo.observers.dispatch((listener) -> {
                    listener.onFirstRemoteVideoFrameDrawn();
                });
                RtcPushEngine.setRemotePlayState(RtcPushEngine.this, playInfo, true);
            }
        }

        public void onFirstVideoFrameReceived(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int elapseSinceJoin) {
            super.onFirstVideoFrameReceived(userId, videoTrack, elapseSinceJoin);
        }

        // Like the first-frame callback, this picks the camera or screen entry from the track
        // before notifying.
        public void onFirstVideoPacketReceived(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, int elapseSinceJoin) {
            super.onFirstVideoPacketReceived(userId, videoTrack, elapseSinceJoin);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstVideoPacketReceived: [" + userId + "][" + videoTrack + "][" + elapseSinceJoin + "ms]");
            AlivcLivePlayVideoStreamType streamType = RtcTypeConverter.toPlayStreamType(videoTrack);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, streamType);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onFirstVideoPacketReceived();
                });
            }

        }

        // Only the camera track's first packet is reported; screen-share first packets are only
        // logged.
        public void onFirstVideoPacketSent(String channelId, AliRtcEngine.AliRtcVideoTrack videoTrack, final int elapseSinceJoin) {
            super.onFirstVideoPacketSent(channelId, videoTrack, elapseSinceJoin);
            AlivcLog.i("AlivcRTCEngineProxy", "onFirstVideoPacketSent: [" + channelId + "][" + videoTrack + "][" + elapseSinceJoin + "ms]");
            if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                    listener.onFirstVideoPacketSent(elapseSinceJoin);
                });
            }

        }

        // Extension messages go to the first play info for the sender, and messages with null data
        // are dropped.
        public void onMediaExtensionMsgReceived(String uid, final int streamIndex, final byte[] data) {
            super.onMediaExtensionMsgReceived(uid, streamIndex, data);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(uid, null);
            if (playInfo != null && data != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onMediaExtensionMsg(streamIndex, data);
                });
            }
        }

        // Every record event is forwarded. An event that the enum marks as an error also stops the
        // local recording.
        public void onMediaRecordEvent(int event, String recordId) {
            super.onMediaRecordEvent(event, recordId);
            AlivcLog.i("AlivcRTCEngineProxy", "onMediaRecordEvent: [" + event + "] " + recordId);
            final AlivcLiveRecordMediaEvent recordEvent = AlivcLiveRecordMediaEvent.fromValue(event);
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onLocalRecordEvent(recordEvent, recordId);
            });
            if (recordEvent.isOccurError()) {
                RtcPushEngine.this.stopRecord();
            }

        }

        public void onRemoteAudioAccompanyFinished(String userId) {
            super.onRemoteAudioAccompanyFinished(userId);
        }

        public void onRemoteAudioAccompanyStarted(String userId) {
            super.onRemoteAudioAccompanyStarted(userId);
        }

        // The user may not be in the online list, in which case both notify methods receive null
        // and ignore the notice.
        public void onRemoteTrackAvailableNotify(String userId, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            super.onRemoteTrackAvailableNotify(userId, audioTrack, videoTrack);

            RemoteUserInfo remoteUserInfo = RtcPushEngine.this.getOnlineUser(userId);
            AlivcLog.i("AlivcRTCEngineProxy", "onRemoteTrackAvailableNotify: [" + userId + "][" + audioTrack + ", " + videoTrack + "] " + remoteUserInfo);
            RtcPushEngine.notifyRemoteUserAudioTrackStatic(RtcPushEngine.this, remoteUserInfo, audioTrack);
            RtcPushEngine.notifyRemoteUserVideoTrackStatic(RtcPushEngine.this, remoteUserInfo, videoTrack);
        }

        // The user is removed from the online list if present. Pusher listeners always get a leave
        // event. Both the camera and the screen entries get onUserOffline, but the entries stay in
        // remotePlayInfos until playback is stopped.
        public void onRemoteUserOffLineNotify(String userId, AliRtcEngine.AliRtcUserOfflineReason reason) {
            super.onRemoteUserOffLineNotify(userId, reason);
            AlivcLog.i("AlivcRTCEngineProxy", "onRemoteUserOffLineNotify: [" + userId + "] " + reason);
            RemoteUserInfo remoteUserInfo = RtcPushEngine.this.getOnlineUser(userId);
            if (remoteUserInfo != null) {
                RtcPushEngine.this.getOnlineUsers().remove(remoteUserInfo);
                AlivcLog.i("AlivcRTCEngineProxy", "[OnlineRemoteUser][REM]: " + remoteUserInfo);
                RtcPushEngine.this.logOnlineUsers();
            }

            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onRemoteUserEnterRoom(userId, false);
            });
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserOffline(reason);
                });
            }

            playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_SCREEN);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserOffline(reason);
                });
            }

        }

        // A first-time user is recorded with the current channel id. A user who is already known
        // instead has the cached mute state replayed to their camera entry; for new users that
        // replay happens later, when playback starts.
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            super.onRemoteUserOnLineNotify(uid, elapsed);
            AlivcLog.i("AlivcRTCEngineProxy", "onRemoteUserOnLineNotify: [" + uid + "]");
            RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                listener.onRemoteUserEnterRoom(uid, true);
            });
            if (RtcPushEngine.this.getOnlineUser(uid) == null) {
                RemoteUserInfo userInfo = new RemoteUserInfo();
                userInfo.userId = uid;
                userInfo.channelId = RtcPushEngine.this.getChannelId();
                RtcPushEngine.this.getOnlineUsers().add(userInfo);
                AlivcLog.i("AlivcRTCEngineProxy", "[OnlineRemoteUser][ADD]: " + userInfo);
                RtcPushEngine.this.logOnlineUsers();
            } else {
                AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(uid, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
                RtcPushEngine.notifyMuteState(RtcPushEngine.this, playInfo);
            }

        }

        public void onRemoteVideoChanged(String userId, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcVideoState videoState, AliRtcEngine.AliRtcVideoReason reason) {
            super.onRemoteVideoChanged(userId, videoTrack, videoState, reason);
        }

        // Only cached here; the next global stats callback sends it on.
        public void onRtcLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats stats) {
            super.onRtcLocalAudioStats(stats);
            RtcPushEngine.this.setLocalAudioStats(stats);
        }

        public void onRtcLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats stats) {
            super.onRtcLocalVideoStats(stats);
            RtcPushEngine.this.setLocalVideoStats(stats);
        }

        // Remote audio stats go only to the camera entry of the user, so a user with only a screen
        // entry gets none.
        public void onRtcRemoteAudioStats(final AliRtcEngine.AliRtcRemoteAudioStats stats) {
            super.onRtcRemoteAudioStats(stats);
            if (stats == null) {
            } else {
                AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(stats.userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
                if (playInfo != null) {
                    playInfo.observers.dispatch((listener) -> {
                        listener.onRemoteAudioStats(stats);
                    });
                }

            }
        }

        // Like the audio stats, remote video stats go only to the camera entry of the user.
        public void onRtcRemoteVideoStats(final AliRtcEngine.AliRtcRemoteVideoStats stats) {
            super.onRtcRemoteVideoStats(stats);
            if (stats == null) {
            } else {
                AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(stats.userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
                if (playInfo != null) {
                    playInfo.observers.dispatch((listener) -> {
                        listener.onRemoteVideoStats(stats);
                    });
                }

            }
        }

        public void onUserAudioInterruptedBegin(String userId) {
            super.onUserAudioInterruptedBegin(userId);
        }

        public void onUserAudioInterruptedEnded(String userId) {
            super.onUserAudioInterruptedEnded(userId);
        }

        // The observers of the camera entry are told first. The flag is cached only for users
        // already in the online list and is what notifyMediaStreamMuteState replays later.
        public void onUserAudioMuted(String userId, final boolean mute) {
            super.onUserAudioMuted(userId, mute);
            AlivcLog.i("AlivcRTCEngineProxy", "onUserAudioMuted: [" + userId + "][" + mute + "]");
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserAudioMuted(mute);
                });
            }

            RemoteUserInfo remoteUserInfo = RtcPushEngine.this.getOnlineUser(userId);
            if (remoteUserInfo != null) {
                remoteUserInfo.audioMuted = mute;
            }
        }

        // As with audio mute, the video-enabled flag is cached on the online user for a later
        // replay.
        public void onUserVideoEnabled(String userId, final boolean enable) {
            super.onUserVideoEnabled(userId, enable);
            AlivcLog.i("AlivcRTCEngineProxy", "onUserVideoEnabled: [" + userId + "][" + enable + "]");
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserVideoEnabled(enable);
                });
            }

            RemoteUserInfo remoteUserInfo = RtcPushEngine.this.getOnlineUser(userId);
            if (remoteUserInfo != null) {
                remoteUserInfo.videoEnabled = enable;
            }
        }

        // The video-muted flag follows the same path: camera entry observers first, then the cache
        // on the online user.
        public void onUserVideoMuted(String userId, final boolean mute) {
            super.onUserVideoMuted(userId, mute);
            AlivcLog.i("AlivcRTCEngineProxy", "onUserVideoMuted: [" + userId + "][" + mute + "]");
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserVideoMuted(mute);
                });
            }

            RemoteUserInfo remoteUserInfo = RtcPushEngine.this.getOnlineUser(userId);
            if (remoteUserInfo != null) {
                remoteUserInfo.videoMuted = mute;
            }
        }

        public void onUserWillBecomeActive(String userId) {
            super.onUserWillBecomeActive(userId);
        }

        public void onUserWillResignActive(String userId) {
            super.onUserWillResignActive(userId);
        }

        // The track decides between the camera and the screen entry for the new resolution.
        public void onVideoResolutionChanged(final String userId, final AliRtcEngine.AliRtcVideoTrack videoTrack, final int width, final int height) {
            super.onVideoResolutionChanged(userId, videoTrack, width, height);
            AlivcLog.i("AlivcRTCEngineProxy", "onVideoResolutionChanged: [" + userId + "][" + videoTrack + "][" + width + "x" + height + "]");
            AlivcLivePlayVideoStreamType streamType = RtcTypeConverter.toPlayStreamType(videoTrack);
            AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, streamType);
            if (playInfo != null) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onVideoResolutionChanged(width, height);
                });
            }

        }
    };
    /**
     * Receives per-speaker volume reports. The local microphone's level goes to pusher listeners;
     * a remote speaker's level goes to that user's first play info.
     */
    private final AliRtcEngine.AliRtcAudioVolumeObserver audioVolumeObserver = new AliRtcEngine.AliRtcAudioVolumeObserver() {
        public void onActiveSpeaker(String userId) {
            super.onActiveSpeaker(userId);
        }

        public void onAudioVolume(List<AliRtcEngine.AliRtcAudioVolume> speakers, int totalVolume) {
            super.onAudioVolume(speakers, totalVolume);
            Iterator iterator = speakers.iterator();

            while(iterator.hasNext()) {
                AliRtcEngine.AliRtcAudioVolume speaker = (AliRtcEngine.AliRtcAudioVolume)iterator.next();
                if (speaker == null) {
                } else {
                    final String userId = speaker.mUserId;
                    final int volume = speaker.mVolume;
                    // user id "0" denotes the local microphone
                    if (TextUtils.equals(userId, "0")) {
                        RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                            listener.onMicrophoneVolumeUpdate(volume);
                        });
                    } else {
                        final AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
                        if (playInfo != null) {
                            playInfo.observers.dispatch((listener) -> {
                                // A non-zero speech state is reported as speaking.
                                listener.onAudioVolume(volume, speaker.mSpeechstate != 0);
                            });
                        }
                    }
                }
            }

        }
    };
    /**
     * Most hooks defer to the library defaults. The only custom parts are the observed frame
     * position and forwarding of remote frames to play info observers.
     */
    private final AliRtcEngine.AliRtcVideoObserver videoObserver = new AliRtcEngine.AliRtcVideoObserver() {
        public boolean onGetIfUserFetchObserverData() {
            return super.onGetIfUserFetchObserverData();
        }

        public int onGetObservedFramePosition() {
            // Pre-render is used when the config enables remote video frame callbacks; otherwise,
            // or with no config, post-capture is used.
            AliRtcEngine.AliRtcVideoObserPosition observedPosition = RtcPushEngine.this.getPushConfig() != null && RtcPushEngine.this.getPushConfig().isEnableRemoteVideoFrameCallback() ? AliRtcEngine.AliRtcVideoObserPosition.AliRtcPositionPreRender : AliRtcEngine.AliRtcVideoObserPosition.AliRtcPositionPostCapture;
            return observedPosition.getValue();
        }

        public boolean onGetObserverDataMirrorApplied() {
            return super.onGetObserverDataMirrorApplied();
        }

        public boolean onGetSmoothRenderingEnabled() {
            return super.onGetSmoothRenderingEnabled();
        }

        public int onGetVideoAlignment() {
            return super.onGetVideoAlignment();
        }

        public AliRtcEngine.AliRtcVideoFormat onGetVideoFormatPreference() {
            return super.onGetVideoFormatPreference();
        }

        public boolean onLocalVideoSample(AliRtcEngine.AliRtcVideoSourceType aliRtcVideoSourceType, AliRtcEngine.AliRtcVideoSample aliRtcVideoSample) {
            return super.onLocalVideoSample(aliRtcVideoSourceType, aliRtcVideoSample);
        }

        public boolean onPreEncodeVideoSample(AliRtcEngine.AliRtcVideoSourceType aliRtcVideoSourceType, AliRtcEngine.AliRtcVideoSample aliRtcVideoSample) {
            return super.onPreEncodeVideoSample(aliRtcVideoSourceType, aliRtcVideoSample);
        }

        // The source type decides between the camera and the screen entry. Frames are converted
        // only when an entry matches, and the return value always comes from the default.
        public boolean onRemoteVideoSample(final String userId, AliRtcEngine.AliRtcVideoSourceType sourceType, final AliRtcEngine.AliRtcVideoSample videoSample) {
            AlivcLivePlayVideoStreamType streamType = RtcTypeConverter.toPlayStreamType(sourceType);
            final AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, streamType);
            if (playInfo != null) {
                final AlivcLivePushVideoFrame videoFrame = RtcTypeConverter.toPushVideoFrame(videoSample);
                playInfo.observers.dispatch((listener) -> {
                    listener.onRemoteVideoFrame(videoFrame);
                });
            }

            return super.onRemoteVideoSample(userId, sourceType, videoSample);
        }
    };
    /**
     * Each local audio hook converts the engine frame and returns the listeners' answer through
     * dispatchWithResult, with false given as its default.
     */
    private final AliRtcEngine.AliRtcAudioFrameObserver audioFrameObserver = new AliRtcEngine.AliRtcAudioFrameObserver() {
        public boolean onCapturedAudioFrame(AliRtcEngine.AliRtcAudioFrame frame) {
            final AlivcLivePushAudioFrame audioFrame = RtcTypeConverter.toPushAudioFrame(frame);
            return RtcPushEngine.this.getAudioFrameListeners().dispatchWithResult((listener) -> {
                return listener.onCapturedAudioFrame(audioFrame);
            }, false);
        }

        public boolean onPublishAudioFrame(AliRtcEngine.AliRtcAudioFrame frame) {
            final AlivcLivePushAudioFrame audioFrame = RtcTypeConverter.toPushAudioFrame(frame);
            return RtcPushEngine.this.getAudioFrameListeners().dispatchWithResult((listener) -> {
                return listener.onPublishAudioFrame(audioFrame);
            }, false);
        }

        public boolean onPlaybackAudioFrame(AliRtcEngine.AliRtcAudioFrame frame) {
            final AlivcLivePushAudioFrame audioFrame = RtcTypeConverter.toPushAudioFrame(frame);
            return RtcPushEngine.this.getAudioFrameListeners().dispatchWithResult((listener) -> {
                return listener.onPlaybackAudioFrame(audioFrame);
            }, false);
        }

        // Remote user frames go to that user's play info observers instead of the push-level
        // listeners. The result is false when the user has no play info.
        public boolean onRemoteUserAudioFrame(String userId, AliRtcEngine.AliRtcAudioFrame frame) {
            final AlivcRTCUserPlayInfo playInfo = RtcPushEngine.this.getPlayInfo(userId, null);
            if (playInfo == null) {
                return false;
            } else {
                final AlivcLivePushAudioFrame audioFrame = RtcTypeConverter.toPushAudioFrame(frame);
                return playInfo.observers.dispatchWithResult((listener) -> {
                    return listener.onRemoteAudioFrame(audioFrame);
                }, false);
            }
        }

        public boolean onMixedAllAudioFrame(AliRtcEngine.AliRtcAudioFrame frame) {
            final AlivcLivePushAudioFrame audioFrame = RtcTypeConverter.toPushAudioFrame(frame);
            return RtcPushEngine.this.getAudioFrameListeners().dispatchWithResult((listener) -> {
                return listener.onMixedAllAudioFrame(audioFrame);
            }, false);
        }

        public boolean onProcessCapturedAudioFrame(AliRtcEngine.AliRtcAudioFrame frame) {
            final AlivcLivePushAudioFrame audioFrame = RtcTypeConverter.toPushAudioFrame(frame);
            return RtcPushEngine.this.getAudioFrameListeners().dispatchWithResult((listener) -> {
                return listener.onProcessCapturedAudioFrame(audioFrame);
            }, false);
        }
    };

    private RtcPushEngine() {
    }

    /**
     * Camera maps to screen, and anything else, including null, maps to camera.
     */
    private AlivcLivePlayVideoStreamType oppositeStreamType(AlivcLivePlayVideoStreamType streamType) {
        return streamType == AlivcLivePlayVideoStreamType.STREAM_CAMERA ? AlivcLivePlayVideoStreamType.STREAM_SCREEN : AlivcLivePlayVideoStreamType.STREAM_CAMERA;
    }

    /**
     * A null stream type matches any type and returns the first entry for the user in list order.
     */
    private AlivcRTCUserPlayInfo getPlayInfo(String userId, AlivcLivePlayVideoStreamType streamType) {
        return this.findPlayInfo(userId, streamType);
    }

    private RemoteUserInfo getOnlineUser(String userId) {
        return this.findOnlineUser(userId);
    }

    AliRtcEngine.AliRtcLocalAudioStats setLocalAudioStats(AliRtcEngine.AliRtcLocalAudioStats localAudioStats) { return this.localAudioStats = localAudioStats; }

    AliRtcEngine.AliRtcLocalVideoStats setLocalVideoStats(AliRtcEngine.AliRtcLocalVideoStats localVideoStats) { return this.localVideoStats = localVideoStats; }

    /**
     * Builds engine options from the push config, reconfigures an existing engine or creates one
     * from the application context, and then applies the channel profile, role and observers.
     * Nothing is done without a context or a config.
     */
    private void initRtcEngine(Context context) {
        AlivcLog.i("AlivcRTCEngineProxy", "initRTCEngine: " + AliRtcEngine.getSdkVersion());
        if (context == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid context");
        } else if (this.pushConfig == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid live push config");
        } else {
            AliRtcEngine.setH5CompatibleMode(this.pushConfig.isH5CompatibleMode() ? 1 : 0);
            EngineOptions engineOptions = new EngineOptions();
            engineOptions.interactiveMode = false;
            engineOptions.externalMainStream = this.pushConfig.isExternMainStream();
            engineOptions.audioOnly = this.pushConfig.isAudioOnly();
            engineOptions.hardwareEncode = this.pushConfig.getVideoEncodeMode() == AlivcEncodeModeEnum.Encode_MODE_HARD;
            // HEVC needs both H.265 and hardware encoding: H.265 with software encoding gives
            // false.
            engineOptions.useHevc = this.pushConfig.getVideoEncodeType() == AlivcEncodeType.Encode_TYPE_H265 && this.pushConfig.getVideoEncodeMode() == AlivcEncodeModeEnum.Encode_MODE_HARD;
            AlivcLiveAudioCodecType audioCodecType = this.pushConfig.getAudioCodecType();
            engineOptions.useAac = audioCodecType == AlivcLiveAudioCodecType.AAC;
            AlivcResolutionEnum resolution = this.pushConfig.getResolution();
            engineOptions.resolution1080p = resolution == AlivcResolutionEnum.RESOLUTION_1080P;
            HashMap<String, String> extras = this.pushConfig.getExtras();
            if (extras != null && !extras.isEmpty()) {
                engineOptions.extras.putAll(extras);
            }

            // The options are serialized into the string the engine factory and setExtras take.
            String optionsString = RtcTypeConverter.toOptionsString(engineOptions);
            if (this.rtcEngine != null) {
                AlivcLog.i("AlivcRTCEngineProxy", "rtc engine set extras: " + optionsString);
                this.rtcEngine.setExtras(optionsString);
            } else {
                AlivcLog.i("AlivcRTCEngineProxy", "rtc engine construct: " + optionsString);
                this.rtcEngine = AliRtcEngine.getInstance(context.getApplicationContext(), optionsString);
            }

            this.rtcEngine.setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive);
            this.rtcEngine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive);
            // Automatic subscription is turned off, so remote audio and video arrive only through
            // the explicit subscribe calls made for play infos.
            this.rtcEngine.setDefaultSubscribeAllRemoteAudioStreams(false);
            this.rtcEngine.setDefaultSubscribeAllRemoteVideoStreams(false);
            this.rtcEngine.setRtcEngineEventListener(this.engineEventListener);
            this.rtcEngine.setRtcEngineNotify(this.engineNotify);
            this.rtcEngine.registerAudioVolumeObserver(this.audioVolumeObserver);
            this.rtcEngine.registerAudioFrameObserver(this.audioFrameObserver);
            this.rtcEngine.registerVideoSampleObserver(this.videoObserver);
            // A monitor level of NONE turns off both log upload and stats reporting.
            if (this.pushConfig.getMonitorLevel() == AlivcLivePushMonitorLevel.NONE) {
                AliRtcEngine.enableUploadLog(false);
                this.rtcEngine.enableStatsReport(false);
            }

            if (this.pushConfig.isEnableDataChannelMessage()) {
                this.rtcEngine.setParameter("{\"data\":{\"enablePubDataChannel\":true,\"enableSubDataChannel\":true}}");
            }

            int channelCount = this.pushConfig.getAudioChannels();
            int sampleRate = this.pushConfig.getAudioSampleRate().getAudioSampleRate();
            // With an external main stream, system recording is turned off and an external audio
            // stream is added using the config's sample rate and channel count. The camera track
            // is switched to an external video source. Otherwise an audio profile is derived from
            // the same rate and channel count.
            if (engineOptions.externalMainStream) {
                this.rtcEngine.setParameter("{\"audio\":{\"enable_system_audio_device_record\":\"FALSE\"}}");
                AliRtcEngine.AliRtcExternalAudioStreamConfig audioStreamConfig = new AliRtcEngine.AliRtcExternalAudioStreamConfig();
                audioStreamConfig.sampleRate = sampleRate;
                audioStreamConfig.channels = channelCount;
                this.externalAudioStreamId = this.rtcEngine.addExternalAudioStream(audioStreamConfig);
                AlivcLog.i("AlivcRTCEngineProxy", "inputStreamAudioData#addExternalAudioStream: [" + this.externalAudioStreamId + "][" + sampleRate + "][" + channelCount + "]");
                this.rtcEngine.enableSpeakerphone(false);
                this.rtcEngine.setExternalVideoSource(true, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
            } else {
                this.setAudioProfile(AlivcLiveAudioProfileQualityMode.getAudioProfileQualityMode(sampleRate, channelCount, false), this.pushConfig.getAudioSceneMode());
            }

            // Audio-only pushes stop video publishing up front. Video pushes get a capture config
            // and an encoder config; setupVideoEncoder sets the capture config a second time, with
            // the preview preference.
            if (engineOptions.audioOnly) {
                this.rtcEngine.publishLocalVideoStream(false);
            } else {
                this.setupCameraCapture();
                this.setupVideoEncoder();
            }

            // The camera and encryption settings are set again on every init, so values from an
            // earlier session do not carry over.
            this.rtcEngine.setCameraZoom(1.0F);
            this.rtcEngine.setCameraFlash(false);
            this.rtcEngine.enableEncryption(false);
        }
    }

    /**
     * Only a real change is acted on, so several Subscribed or first-frame notices produce one
     * onPlayStarted. For example, audio Subscribed, then video Subscribed, then first frame drawn
     * start the play once. A start also replays the cached mute state of the user.
     */
    private void notifyRemoteUserPlayState(AlivcRTCUserPlayInfo playInfo, boolean playState) {
        if (playInfo == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "notifyRemoteUserPlayState: invalid play info");
        } else if (playState == playInfo.getPlayStarted()) {
        } else {
            AlivcLog.i("AlivcRTCEngineProxy", "notifyRemoteUserPlayState: [" + playState + "], " + playInfo);
            playInfo.setPlayStarted(playState);
            if (playState) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onPlayStarted();
                });
                this.notifyMediaStreamMuteState(playInfo);
            } else {
                playInfo.observers.dispatch((listener) -> {
                    listener.onPlayStopped();
                });
            }

        }
    }

    /**
     * Static bridges through which the anonymous callback objects reach the private helpers of the
     * owning instance.
     */
    static void notifyMuteState(RtcPushEngine owner, AlivcRTCUserPlayInfo info) {
        owner.notifyMediaStreamMuteState(info);
    }

    static void setRemotePlayState(RtcPushEngine owner, AlivcRTCUserPlayInfo info, boolean playState) {
        owner.notifyRemoteUserPlayState(info, playState);
    }

    static void notifyRemoteUserAudioTrackStatic(RtcPushEngine owner, RemoteUserInfo info, AliRtcEngine.AliRtcAudioTrack audioTrack) { owner.notifyRemoteUserAudioTrack(info, audioTrack); }

    static void notifyRemoteUserVideoTrackStatic(RtcPushEngine owner, RemoteUserInfo info, AliRtcEngine.AliRtcVideoTrack videoTrack) { owner.notifyRemoteUserVideoTrack(info, videoTrack); }

    /**
     * Null and unchanged tracks are ignored. A change to No reports the audio stream as off, and a
     * change from No to Mic reports it as on. Any other change is only recorded: Mic to No reports
     * false, No to Mic reports true, and Mic to Dual reports nothing.
     */
    private void notifyRemoteUserAudioTrack(final RemoteUserInfo userInfo, AliRtcEngine.AliRtcAudioTrack audioTrack) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
            if (audioTrack == null) {
            } else if (userInfo.audioTrack == audioTrack) {
            } else {
                AlivcLog.i("AlivcRTCEngineProxy", "notifyRemoteUserAudioTrack: [" + audioTrack + "], " + userInfo);
                if (audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo) {
                    this.getPushListeners().dispatch((listener) -> {
                        listener.onRemoteUserAudioStreamState(userInfo.userId, false);
                    });
                } else if (userInfo.audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo && audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic) {
                    this.getPushListeners().dispatch((listener) -> {
                        listener.onRemoteUserAudioStreamState(userInfo.userId, true);
                    });
                }

                userInfo.audioTrack = audioTrack;
            }
        }
    }

    /**
     * Tracks an instance's remote camera and screen publishing. No reports the previous track's
     * type as off and clears the camera view. Both announces the opposite of the previous single
     * track and rebuilds its view. A single track reached from Both reports the other type as off
     * and sends that entry onUserOffline. Any other single track is reported as on and its view is
     * rebuilt. For example, Camera to Both announces the screen entry, and Both to Screen retires
     * the camera entry.
     */
    private void notifyRemoteUserVideoTrack(final RemoteUserInfo userInfo, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
            if (videoTrack == null) {
            } else if (userInfo.videoTrack == videoTrack) {
            } else {
                AlivcLog.i("AlivcRTCEngineProxy", "notifyRemoteUserVideoTrack: [" + videoTrack + "], " + userInfo);
                AlivcRTCUserPlayInfo peerPlayInfo;
                final AlivcLivePlayVideoStreamType streamType;
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                    streamType = RtcTypeConverter.toPlayStreamType(userInfo.videoTrack);
                    this.getPushListeners().dispatch((listener) -> {
                        listener.onRemoteUserVideoStreamState(userInfo.userId, streamType, false);
                    });
                    this.clearVideoView(userInfo.userId, AlivcLivePlayVideoStreamType.STREAM_CAMERA);
                } else if (videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera && videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                    if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                        streamType = RtcTypeConverter.toPlayStreamType(userInfo.videoTrack);
                        peerPlayInfo = this.findOppositePlayInfo(userInfo.userId, streamType);
                        if (peerPlayInfo != null) {
                            final AlivcRTCUserPlayInfo finalPeerPlayInfo = peerPlayInfo;
                            this.getPushListeners().dispatch((listener) -> {
                                listener.onRemoteUserVideoStreamState(userInfo.userId, finalPeerPlayInfo.videoStreamType, true);
                            });
                        }

                        this.updatePlayView(peerPlayInfo);
                    }
                } else if (userInfo.videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                    streamType = RtcTypeConverter.toPlayStreamType(videoTrack);
                    final AlivcLivePlayVideoStreamType peerStreamType = this.oppositeStreamType(streamType);
                    this.getPushListeners().dispatch((listener) -> {
                        listener.onRemoteUserVideoStreamState(userInfo.userId, peerStreamType, false);
                    });
                    peerPlayInfo = this.findOppositePlayInfo(userInfo.userId, streamType);
                    if (peerPlayInfo != null) {
                        peerPlayInfo.observers.dispatch((listener) -> {
                            listener.onUserOffline(AliRtcEngine.AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
                        });
                    }

                } else {
                    streamType = RtcTypeConverter.toPlayStreamType(videoTrack);
                    this.getPushListeners().dispatch((listener) -> {
                        listener.onRemoteUserVideoStreamState(userInfo.userId, streamType, true);
                    });
                    AlivcRTCUserPlayInfo playInfo = this.findPlayInfo(userInfo.userId, streamType);
                    this.updatePlayView(playInfo);
                }

                userInfo.videoTrack = videoTrack;
            }
        }
    }

    /**
     * Binding a null canvas detaches the user's video from any view for that track.
     */
    private void clearVideoView(String userId, AlivcLivePlayVideoStreamType streamType) {
        if (!this.hasEngine()) {
        } else {
            AlivcLog.i("AlivcRTCEngineProxy", "[UI] cleanVideoView: [" + userId + "][" + streamType + "]");
            this.rtcEngine.setRemoteViewConfig(null, userId, RtcTypeConverter.toVideoTrack(streamType));
        }
    }

    /**
     * Every engine-dependent call goes through this check, so a missing engine is logged once for
     * each attempt.
     */
    private boolean hasEngine() {
        if (this.rtcEngine == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid RTC engine");
            return false;
        } else {
            return true;
        }
    }

    /**
     * A valid entry needs a user id and a known play type. Co-streaming entries also need a
     * channel id and a user id different from the local one; before a push, when the local id is
     * null, any user id passes. RTS entries need a play URL.
     */
    private boolean checkPlayInfo(AlivcRTCUserPlayInfo playInfo) {
        String error;
        if (playInfo == null) {
            error = "invalid play info";
        } else {
            String userId = playInfo.userId;
            if (TextUtils.isEmpty(userId)) {
                error = "invalid user id";
            } else if (playInfo.playType != PlayType.CO_STREAMING_USER && playInfo.playType != PlayType.RTS_URL) {
                error = "invalid play type";
            } else if (playInfo.playType == PlayType.CO_STREAMING_USER) {
                if (TextUtils.isEmpty(playInfo.channelId)) {
                    error = "invalid channel id";
                } else {
                    if (!TextUtils.equals(this.userId, userId)) {
                        return true;
                    }

                    error = "invalid user id, user id cannot be the same";
                }
            } else if (playInfo.playType == PlayType.RTS_URL && TextUtils.isEmpty(playInfo.rtsPlayUrl)) {
                error = "invalid rts play url";
            } else {
                return true;
            }
        }

        AlivcLog.e("AlivcRTCEngineProxy", error);
        return false;
    }

    /**
     * Reflects the last RTS publish result; the start and stop result callbacks set it.
     */
    boolean isRtsPushing() { return this.rtsPushStarted; }

    boolean setRtsPushStarted(boolean rtsPushStarted) { return this.rtsPushStarted = rtsPushStarted; }

    /**
     * When the same user's opposite stream also has an entry, the two audio stream types are
     * combined. That way, re-subscribing for one stream keeps the audio the other one asked for.
     */
    private AlivcLivePlayAudioStreamType getAudioStreamType(AlivcRTCUserPlayInfo playInfo) {
        if (playInfo == null) {
            return AlivcLivePlayAudioStreamType.STREAM_NONE;
        } else {
            AlivcRTCUserPlayInfo otherPlayInfo = this.findOppositePlayInfo(playInfo.userId, playInfo.videoStreamType);
            return otherPlayInfo == null ? playInfo.audioStreamType : AlivcLivePlayAudioStreamType.combineAudioStreamTypes(playInfo.audioStreamType, otherPlayInfo.audioStreamType);
        }
    }

    /**
     * Returns the first entry whose user id matches and, when a stream type is given, whose type
     * also matches. An empty user id matches nothing.
     */
    private AlivcRTCUserPlayInfo findPlayInfo(String userId, AlivcLivePlayVideoStreamType streamType) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            Iterator iterator = this.remotePlayInfos.iterator();

            AlivcRTCUserPlayInfo info;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                info = (AlivcRTCUserPlayInfo)iterator.next();
            } while(!TextUtils.equals(userId, info.userId) || streamType != null && streamType != info.videoStreamType);

            return info;
        }
    }

    /**
     * A linear scan that returns the first user with this id; an empty id returns null.
     */
    private RemoteUserInfo findOnlineUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        } else {
            Iterator iterator = this.onlineUsers.iterator();

            RemoteUserInfo info;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                info = (RemoteUserInfo)iterator.next();
            } while(!TextUtils.equals(userId, info.userId));

            return info;
        }
    }

    String getUserId() { return this.userId; }

    /**
     * The flag is written to the stored entry with the same key, which may be a different object
     * from the argument.
     */
    private void setPlayPaused(AlivcRTCUserPlayInfo playInfo, boolean paused) {
        if (playInfo == null) {
        } else {
            AlivcRTCUserPlayInfo storedPlayInfo = this.findPlayInfo(playInfo.userId, playInfo.videoStreamType);
            if (storedPlayInfo == null) {
            } else {
                storedPlayInfo.videoPaused = paused;
            }
        }
    }

    /**
     * Used as a guard by the calls that need an active push; it logs and returns false otherwise.
     */
    private boolean checkPushStatus() {
        if (!this.isPushing()) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid push status");
            return false;
        } else {
            return true;
        }
    }

    /**
     * The audio type of the opposite-stream entry, or none when there is no such entry.
     */
    private AlivcLivePlayAudioStreamType getPeerAudioStreamType(AlivcRTCUserPlayInfo info) {
        if (info == null) {
            return AlivcLivePlayAudioStreamType.STREAM_NONE;
        } else {
            AlivcRTCUserPlayInfo otherPlayInfo = this.findOppositePlayInfo(info.userId, info.videoStreamType);
            return otherPlayInfo == null ? AlivcLivePlayAudioStreamType.STREAM_NONE : otherPlayInfo.audioStreamType;
        }
    }

    private AlivcRTCUserPlayInfo findOppositePlayInfo(String userId, AlivcLivePlayVideoStreamType streamType) {
        return this.findPlayInfo(userId, this.oppositeStreamType(streamType));
    }

    /**
     * Returns the opposite stream type of the entry, whether or not an entry for that type exists.
     */
    private AlivcLivePlayVideoStreamType getPeerVideoStreamType(AlivcRTCUserPlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        } else {
            return this.oppositeStreamType(playInfo.videoStreamType);
        }
    }

    /**
     * The result of the subscribe call is only logged. Unknown play types leave it at -1 without
     * calling the engine.
     */
    private void subscribeRemoteStream(AlivcRTCUserPlayInfo playInfo) {
        AlivcLog.i("AlivcRTCEngineProxy", "subscribeRemoteStream: " + playInfo);
        int error = -1;
        switch(playInfo.playType) {
            case CO_STREAMING_USER:
                error = this.subscribeCoStreamingUser(playInfo);
                break;
            case RTS_URL:
                error = this.subscribeRtsUrlStream(playInfo);
                break;
            default:
                AlivcLog.w("AlivcRTCEngineProxy", "Unknown play type: " + playInfo.playType);
        }

        AlivcLog.i("AlivcRTCEngineProxy", "subscribeRemoteStream: [end][" + error + "]");
    }

    AlivcLivePushConfig getPushConfig() { return this.pushConfig; }

    /**
     * For a co-streaming entry, if the same user's other stream is playing, the user is subscribed
     * again with only that stream's video track and audio. Otherwise both tracks are set to No,
     * which drops the user. Whatever the engine returns, observers then get synthetic Subscribed
     * to NoSubscribe changes and a play stop. For example, stopping the camera while the screen
     * plays keeps the screen track and the screen entry's audio.
     */
    private void unsubscribeRemoteStream(AlivcRTCUserPlayInfo playInfo) {
        AlivcLog.i("AlivcRTCEngineProxy", "unsubscribeRemoteStream: " + playInfo);
        if (!this.hasEngine()) {
        } else if (!this.checkPlayInfo(playInfo)) {
        } else {
            String userId = playInfo.userId;
            String channelId = playInfo.channelId;
            this.clearVideoView(userId, playInfo.videoStreamType);
            int error = -1;
            if (playInfo.playType == PlayType.CO_STREAMING_USER) {
                AliRtcEngine.AliRtcVideoTrack videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
                AliRtcEngine.AliRtcAudioTrack audioTrack = AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo;
                if (this.hasPeerPlayStarted(playInfo)) {
                    videoTrack = RtcTypeConverter.toVideoTrack(this.getPeerVideoStreamType(playInfo));
                    audioTrack = RtcTypeConverter.toAudioTrack(this.getPeerAudioStreamType(playInfo));
                    if (TextUtils.equals(this.channelId, channelId)) {
                        error = this.rtcEngine.subscribeRemoteMediaStream(userId, videoTrack, audioTrack);
                    } else {
                        error = this.rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, videoTrack, audioTrack, true);
                    }
                } else if (TextUtils.equals(this.channelId, channelId)) {
                    error = this.rtcEngine.subscribeRemoteMediaStream(userId, videoTrack, audioTrack);
                } else {
                    error = this.rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, videoTrack, audioTrack, false);
                }
            } else if (playInfo.playType == PlayType.RTS_URL) {
                // RTS subscriptions are stopped by user id; the URL is not used here.
                error = this.rtcEngine.StopSubscribeStreamByRtsUserId(userId);
            }

            AlivcLog.i("AlivcRTCEngineProxy", "unsubscribeRemoteStream: [end][" + error + "]");
            // The render view and the current canvas are handed to detachCanvasView. The
            // deferred-play flag is then cleared so a later onJoinChannelResult will not subscribe
            // this entry again.
            RtcTypeConverter.detachCanvasView(playInfo.renderView, playInfo.videoCanvas);
            playInfo.setNeedPlayAfterPushed(false);
            final AlivcLivePlayVideoStreamType streamType = playInfo.videoStreamType;
            if (streamType == AlivcLivePlayVideoStreamType.STREAM_SCREEN) {
                playInfo.observers.dispatch((listener) -> {
                    listener.onScreenShareSubscribeStateChanged(AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed, AliRtcEngine.AliRtcSubscribeState.AliRtcStatsNoSubscribe, 0);
                });
            } else {
                playInfo.observers.dispatch((listener) -> {
                    listener.onVideoSubscribeStateChanged(AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed, AliRtcEngine.AliRtcSubscribeState.AliRtcStatsNoSubscribe, 0);
                });
            }

            playInfo.observers.dispatch((listener) -> {
                listener.onAudioSubscribeStateChanged(AliRtcEngine.AliRtcSubscribeState.AliRtcStatsSubscribed, AliRtcEngine.AliRtcSubscribeState.AliRtcStatsNoSubscribe, 0);
            });
            this.notifyRemoteUserPlayState(playInfo, false);
        }
    }

    /**
     * Every stored play is unsubscribed before the list is cleared, so the peer checks inside
     * unsubscribe still see the other entries. Local publishing is stopped before leaving the
     * channel. channelJoined is not changed here.
     */
    private void stopPushToRtcRoom() {
        AlivcLog.i("AlivcRTCEngineProxy", "stopPushToRTCRoom");
        Iterator iterator = this.remotePlayInfos.iterator();

        AlivcRTCUserPlayInfo info;
        while(iterator.hasNext()) {
            info = (AlivcRTCUserPlayInfo)iterator.next();
            if (info != null) {
                this.unsubscribeRemoteStream(info);
            }
        }

        this.remotePlayInfos.clear();
        this.logRemotePlayInfos();
        if (this.rtcEngine != null) {
            this.rtcEngine.publishLocalAudioStream(false);
            this.rtcEngine.publishLocalVideoStream(false);
            this.rtcEngine.leaveChannel();
        }

        this.onlineUsers.clear();
        this.logOnlineUsers();
    }

    CallbackHandler<RtcLivePusher> getPushListeners() { return this.pushListeners; }

    /**
     * Only issues the stop request; the result callback clears the started flag and tells
     * listeners.
     */
    private void stopPushWithRtsUrl() {
        AlivcLog.i("AlivcRTCEngineProxy", "stopPushWithRtsUrl: [" + this.pushUrl + "]");
        if (TextUtils.isEmpty(this.pushUrl)) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid push url");
        } else if (!this.hasEngine()) {
        } else {
            int error = this.rtcEngine.StopPublishStreamByRtsUrl(this.pushUrl);
            AlivcLog.i("AlivcRTCEngineProxy", "stopPushWithRtsUrl: [end][" + error + "][" + this.pushUrl + "]");
        }
    }

    /**
     * Sends the current encoder config to the engine; without an engine or a config nothing is
     * sent.
     */
    private void applyVideoEncoderConfig() {
        if (this.rtcEngine != null && this.videoEncoderConfig != null) {
            AlivcLog.i("AlivcRTCEngineProxy", "setVideoEncoderConfiguration: [" + RtcTypeConverter.toEncoderConfigString(this.videoEncoderConfig) + "]");
            this.rtcEngine.setVideoEncoderConfiguration(this.videoEncoderConfig);
        }

    }

    /**
     * Returns -1 without an engine; otherwise returns the engine's result for the converted
     * profile and scenario.
     */
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode profile, AlivcAudioSceneModeEnum audioSceneMode) {
        int error = -1;
        if (this.rtcEngine != null) {
            AliRtcEngine.AliRtcAudioProfile aliRtcAudioProfile = RtcTypeConverter.toAudioProfile(profile);
            AliRtcEngine.AliRtcAudioScenario aliRtcAudioScenario = RtcTypeConverter.toAudioScenario(audioSceneMode);
            AlivcLog.i("AlivcRTCEngineProxy", "setAudioProfileInternal: [" + aliRtcAudioProfile + "][" + aliRtcAudioScenario + "]");
            error = this.rtcEngine.setAudioProfile(aliRtcAudioProfile, aliRtcAudioScenario);
        }

        return error;
    }

    /**
     * Requires an active push and a config. Mix mode is used when the transcoding config has
     * streams; otherwise the push is sent alone as its own camera stream. The update goes to the
     * task id built from the local ids, the same id the state callbacks compare against.
     */
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig transcodingConfig) {
        AlivcLog.i("AlivcRTCEngineProxy", "setLiveMixTranscodingConfig: " + transcodingConfig);
        if (!this.checkPushStatus()) {
            return -1;
        } else if (this.pushConfig == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid live push config");
            return -1;
        } else {
            boolean audioOnly = this.pushConfig.isAudioOnly();
            AliRtcLiveTranscodingParam transcodingParam = new AliRtcLiveTranscodingParam();
            ArrayList alivcTranscodingUsers;
            TranscodingUser transcodingUser;
            if (transcodingConfig != null && transcodingConfig.mixStreams != null && !transcodingConfig.mixStreams.isEmpty()) {
                // Defaults taken from the push config are applied before any field is read.
                transcodingConfig = RtcTypeConverter.applyTranscodingDefaults(transcodingConfig, this.pushConfig);
                transcodingParam.mixMode = AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingMIX;
                AliRtcLiveTranscodingMixParam mixParam = new AliRtcLiveTranscodingMixParam();
                mixParam.mediaProcessMode = AliRtcEngine.AliRtcLiveTranscodingMediaProcessMode.AliRtcLiveTranscodingNormal;
                mixParam.taskProfile = audioOnly ? AliRtcEngine.AliRtcLiveTranscodingTaskProfile.AliRtcLiveTranscoding_Profile_Mixed : AliRtcEngine.AliRtcLiveTranscodingTaskProfile.AliRtcLiveTranscoding_Profile_16IN_1080P;
                mixParam.backgroundColor = transcodingConfig.backgroundColor;
                mixParam.cropMode = RtcTypeConverter.toCropMode(transcodingConfig.cropMode);
                AliRtcLiveTranscodingEncodeParam encodeParam = new AliRtcLiveTranscodingEncodeParam();
                encodeParam.audioSamplerate = RtcTypeConverter.toSampleRate(transcodingConfig.audioSampleRate);
                encodeParam.audioChannels = transcodingConfig.audioChannel.getChannelCount();
                // The bitrate is divided by 1000 and clamped between a floor of 128 for stereo or
                // 64 otherwise and a ceiling of 500. For example, 48000 in stereo becomes 48 and
                // is raised to 128, while 640000 becomes 640 and is capped at 500.
                int maxAudioBirate = transcodingConfig.audioBitrate / 1000;
                maxAudioBirate = Math.max(transcodingConfig.audioChannel == AlivcAudioChannelEnum.AUDIO_CHANNEL_TWO ? 128 : 64, maxAudioBirate);
                maxAudioBirate = Math.min(500, maxAudioBirate);
                encodeParam.audioBitrate = maxAudioBirate;
                if (!audioOnly) {
                    encodeParam.videoWidth = transcodingConfig.videoWidth;
                    encodeParam.videoHeight = transcodingConfig.videoHeight;
                    encodeParam.videoFramerate = transcodingConfig.videoFPS.getFps();
                    encodeParam.videoBitrate = transcodingConfig.videoBitrate;
                    // The video bitrate is clamped to the range 1 to 10000.
                    encodeParam.videoBitrate = Math.min(encodeParam.videoBitrate, 10000);
                    encodeParam.videoBitrate = Math.max(encodeParam.videoBitrate, 1);
                    // The GOP is the config's GOP value times the frame rate, capped at 60. For
                    // example, 2 at 25 fps gives 50, and 3 at 25 fps gives 75, which is capped to
                    // 60.
                    encodeParam.videoGop = transcodingConfig.videoGOP.getGop() * encodeParam.videoFramerate;
                    encodeParam.videoGop = Math.min(encodeParam.videoGop, 60);
                    // The mix uses the codec the local encoder is currently using, falling back to
                    // H.264 for anything other than H.265.
                    AliRtcEngine.AliRtcVideoFormat videoFormat = this.rtcEngine.getVideoCodecType(AliRtcEngine.AliRtcVideoCodecKindType.AliRtcVideoCodecKind_Encoder);
                    encodeParam.videoCodec = videoFormat == AliRtcEngine.AliRtcVideoFormat.AliRtcVideoFormatH265 ? AliRtcEngine.AliRtcLiveTranscodingVideoCodec.AliRtcLiveTranscodingVideoCodec_H265 : AliRtcEngine.AliRtcLiveTranscodingVideoCodec.AliRtcLiveTranscodingVideoCodec_H264;
                }

                mixParam.encodeParam = encodeParam;
                alivcTranscodingUsers = new ArrayList();
                Iterator mixStreamIterator = transcodingConfig.mixStreams.iterator();

                while(mixStreamIterator.hasNext()) {
                    AlivcLiveMixStream mixStream = (AlivcLiveMixStream)mixStreamIterator.next();
                    transcodingUser = new TranscodingUser();
                    transcodingUser.mUserId = mixStream.userId;
                    transcodingUser.sourceType = RtcTypeConverter.toMixSourceType(mixStream.mixSourceType);
                    if (mixStream.mixStreamType == AlivcLiveMixStreamType.AUDIO_VIDEO) {
                        // an audio-video stream is split into a separate audio pane and a video pane
                        boolean exist = false;
                        Iterator userIterator = alivcTranscodingUsers.iterator();

                        // Only one audio pane is kept per user: an audio pane already in the list
                        // for the same user id stops a second one from being added.
                        while(userIterator.hasNext()) {
                            TranscodingUser user = (TranscodingUser)userIterator.next();
                            if (TextUtils.equals(user.getUserId(), mixStream.userId) && user.streamType == AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio) {
                                exist = true;
                                break;
                            }
                        }

                        if (!exist) {
                            TranscodingUser audioUser = new TranscodingUser();
                            audioUser.mUserId = mixStream.userId;
                            audioUser.streamType = AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio;
                            alivcTranscodingUsers.add(audioUser);
                        }

                        transcodingUser.streamType = AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingVideo;
                    } else {
                        transcodingUser.streamType = RtcTypeConverter.toMixStreamType(mixStream.mixStreamType);
                    }

                    // Audio panes carry no layout. Every other pane takes its position, z-order
                    // and size from the stream.
                    if (transcodingUser.streamType != AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio) {
                        transcodingUser.x = mixStream.x;
                        transcodingUser.y = mixStream.y;
                        transcodingUser.zOrder = mixStream.zOrder;
                        transcodingUser.width = mixStream.width;
                        transcodingUser.height = mixStream.height;
                    }

                    // A background image is shown only when the pane has no video. It is placed at
                    // the origin with the pane's size and sits at z-order 0.
                    String backImg = mixStream.backgroundImageUrl;
                    if (!TextUtils.isEmpty(backImg)) {
                        TranscodingImage transcodingImage = new TranscodingImage();
                        transcodingImage.setUrl(backImg);
                        transcodingImage.setAlpha(1.0F);
                        transcodingImage.setDisplay(TranscodingImage.DisplayType.WHEN_NO_VIDEO);
                        transcodingImage.setX(0);
                        transcodingImage.setY(0);
                        transcodingImage.setWidth(mixStream.width);
                        transcodingImage.setHeight(mixStream.height);
                        transcodingImage.setZorder(0);
                        transcodingUser.images = Collections.singletonList(transcodingImage);
                    }

                    alivcTranscodingUsers.add(transcodingUser);
                }

                mixParam.users = alivcTranscodingUsers;
                Iterator logIterator = alivcTranscodingUsers.iterator();

                while(logIterator.hasNext()) {
                    transcodingUser = (TranscodingUser)logIterator.next();
                    if (transcodingUser != null) {
                        AlivcLog.i("AlivcRTCEngineProxy", "[Pane][ADD]: [" + transcodingUser.getUserId() + "][" + transcodingUser.sourceType + "][" + transcodingUser.streamType + "][" + transcodingUser.x + ", " + transcodingUser.y + ", " + transcodingUser.zOrder + ", " + transcodingUser.width + "x" + transcodingUser.height + "]");
                    }
                }

                transcodingParam.mixParam = mixParam;
            } else {
                // Single mode forwards the local user's camera stream, audio only for audio-only
                // pushes and the original stream otherwise.
                transcodingParam.mixMode = AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingSINGLE;
                AliRtcLiveTranscodingSingleParam singleParam = new AliRtcLiveTranscodingSingleParam();
                singleParam.sourceType = AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
                singleParam.streamType = audioOnly ? AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio : AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingOrigin;
                singleParam.userId = this.userId;
                transcodingParam.singleParam = singleParam;
            }

            String taskId = RtcTypeConverter.buildTaskId(this.appId, this.channelId, this.userId, this.pushConfig != null && this.pushConfig.isAudioOnly());
            int error = this.rtcEngine.updatePublishLiveStreamWithTaskId(taskId, transcodingParam);
            AlivcLog.i("AlivcRTCEngineProxy", "setLiveMixTranscodingConfig: [end][" + error + "][" + taskId + "]");
            return error;
        }
    }

    /**
     * Requires an active push. The listener is stored under the user id before the request is
     * made, so the completion callback can find it.
     */
    public int takeSnapshot(String userId, AlivcLivePlayVideoStreamType streamType, AlivcSnapshotListener snapshotListener) {
        if (!this.checkPushStatus()) {
            return -1;
        } else {
            this.getSnapshotListeners().put(userId, snapshotListener);
            int error = this.rtcEngine.snapshotVideo(userId, RtcTypeConverter.toVideoTrack(streamType));
            AlivcLog.i("AlivcRTCEngineProxy", "snapshot: [end][" + error + "][" + userId + "][" + streamType + "]");
            return error;
        }
    }

    /**
     * The surface is translucent. Views that are not fullscreen are drawn above other
     * surfaces, so small overlays stay visible over a fullscreen view.
     */
    public AliRtcEngine.AliRtcVideoCanvas createVideoCanvas(Context context, boolean fullScreen, AliRtcEngine.AliRtcRenderMode renderMode, AliRtcEngine.AliRtcRenderMirrorMode mirrorMode, AliRtcEngine.AliRtcRotationMode rotation) {
        AlivcLog.i("AlivcRTCEngineProxy", "[UI] createCanvas: [" + fullScreen + "]");
        if (!this.hasEngine()) {
            return null;
        } else if (context == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "[UI] invalid context");
            return null;
        } else {
            AliRtcEngine.AliRtcVideoCanvas canvas = new AliRtcEngine.AliRtcVideoCanvas();
            SurfaceView renderSurface = this.rtcEngine.createRenderSurfaceView(context);
            if (renderSurface == null) {
                AlivcLog.e("AlivcRTCEngineProxy", "[UI] invalid surfaceView");
                return null;
            } else {
                renderSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
                canvas.view = renderSurface;
                boolean alpha = !fullScreen;
                renderSurface.setZOrderOnTop(alpha);
                renderSurface.setZOrderMediaOverlay(alpha);
                canvas.backgroundColor = 0;
                canvas.renderMode = renderMode;
                canvas.mirrorMode = mirrorMode;
                canvas.rotationMode = rotation;
                return canvas;
            }
        }
    }

    /**
     * Replaces the id that initRtcEngine stored; getExternalAudioStreamId returns whatever was set
     * last.
     */
    public void setExternalAudioStreamId(int externalAudioStreamId) {
        this.externalAudioStreamId = externalAudioStreamId;
    }

    /**
     * Once an engine exists, later calls are ignored and the new config is not stored. A null
     * config is stored, but initRtcEngine then creates no engine.
     */
    public void setupEngineWithConfig(Context context, AlivcLivePushConfig pushConfig) {
        AlivcLog.i("AlivcRTCEngineProxy", "setupEngineWithConfig: " + pushConfig);
        if (this.rtcEngine != null) {
            AlivcLog.w("AlivcRTCEngineProxy", "rtc engine already exists!");
        } else if (context == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid context");
        } else {
            this.pushConfig = pushConfig;
            this.context = context;
            this.initRtcEngine(context);
        }
    }

    /**
     * Audio frame listeners are consulted by every local audio hook of the frame observer.
     */
    public void addAudioFrameListener(AlivcLivePushAudioFrameListener listener) {
        this.audioFrameListeners.add(listener);
    }

    /**
     * Only fields that are set, and positive for the numbers, overwrite the current encoder
     * config. The key-frame interval is the GOP value times 1000, so a GOP of 2 becomes 2000.
     * Nothing happens before an encoder config exists.
     */
    public void updateVideoConfig(AlivcLivePushVideoConfig config) {
        if (config == null) {
        } else if (this.videoEncoderConfig == null) {
        } else {
            if (config.resolution != null) {
                int width = AlivcResolutionEnum.getResolutionWidth(config.resolution, AlivcLiveMode.AlivcLiveInteractiveMode);
                int height = AlivcResolutionEnum.getResolutionHeight(config.resolution, AlivcLiveMode.AlivcLiveInteractiveMode);
                this.videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(width, height);
            }

            if (config.targetBitrate > 0) {
                this.videoEncoderConfig.bitrate = config.targetBitrate;
            }

            if (config.minBitrate > 0) {
                this.videoEncoderConfig.minBitrate = config.minBitrate;
            }

            if (config.fps > 0) {
                this.videoEncoderConfig.frameRate = config.fps;
            }

            if (config.gop != null) {
                this.videoEncoderConfig.keyFrameInterval = config.gop.getGop() * 1000;
            }

            this.applyVideoEncoderConfig();
        }
    }

    /**
     * Unlike updateVideoConfig, a resolution change also resets the target and minimum bitrates to
     * the values that resolution has in interactive mode.
     */
    public void changeVideoResolution(AlivcResolutionEnum resolution) {
        AlivcLog.i("AlivcRTCEngineProxy", "changeVideoResolution: " + resolution);
        if (this.videoEncoderConfig != null) {
            int width = AlivcResolutionEnum.getResolutionWidth(resolution, AlivcLiveMode.AlivcLiveInteractiveMode);
            int height = AlivcResolutionEnum.getResolutionHeight(resolution, AlivcLiveMode.AlivcLiveInteractiveMode);
            this.videoEncoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(width, height);
            this.videoEncoderConfig.bitrate = AlivcResolutionEnum.getTargetBitrate(resolution, AlivcLiveMode.AlivcLiveInteractiveMode);
            this.videoEncoderConfig.minBitrate = AlivcResolutionEnum.getMinBitrate(resolution, AlivcLiveMode.AlivcLiveInteractiveMode);
            this.applyVideoEncoderConfig();
        }
    }

    /**
     * Pusher listeners receive every push-side event dispatched in this class.
     */
    public void addPushListener(RtcLivePusher listener) {
        this.pushListeners.add(listener);
    }

    /**
     * Not used with an external main stream. The camera is disabled and the camera track is
     * switched to an external source. The image path bytes are then passed as the frame data, and
     * listeners are told the push is paused. Missing or non-file paths are only logged.
     */
    public void addPushImage(String imageFullPath) {
        AlivcLog.i("AlivcRTCEngineProxy", "addPushImage: " + imageFullPath);
        if (TextUtils.isEmpty(imageFullPath)) {
        } else if (this.pushConfig != null && this.pushConfig.isExternMainStream()) {
        } else if (!this.hasEngine()) {
        } else {
            File file = new File(imageFullPath);
            if (file.isFile() && file.exists()) {
                this.enableLocalVideo(false);
                AliRtcEngine.AliRtcRawDataFrame frame = new AliRtcEngine.AliRtcRawDataFrame(imageFullPath.getBytes(StandardCharsets.UTF_8));
                this.rtcEngine.setExternalVideoSource(true, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
                this.rtcEngine.setExternalImageData(frame, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                this.pushListeners.dispatch((listener) -> {
                    listener.onPushPaused();
                });
            } else {
                AlivcLog.e("AlivcRTCEngineProxy", "invalid image file");
            }
        }
    }

    /**
     * The engine is destroyed only when no RTS push is active (destroyIfAlive forces that flag
     * off) and no play info has started playing. Finding one live player returns without
     * destroying.
     */
    public void destroyIfNeeded(boolean destroyIfAlive) {
        AlivcLog.i("AlivcRTCEngineProxy", "destroyIfNeed: [" + destroyIfAlive + "]");
        if (destroyIfAlive) {
            this.rtsPushActive = false;
        }

        if (this.rtsPushActive) {
        } else {
            Iterator iterator = this.remotePlayInfos.iterator();

            AlivcRTCUserPlayInfo playInfo;
            do {
                if (!iterator.hasNext()) {
                    this.destroy();
                    return;
                }

                playInfo = (AlivcRTCUserPlayInfo)iterator.next();
            } while(playInfo == null || !playInfo.getPlayStarted());

        }
    }

    /**
     * Returns true once the record request is sent; the engine's own result is not checked, and
     * failures arrive later as record events. Both captured and rendered PCM are included, and
     * video reuses the push encoder.
     */
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig config) {
        if (!this.hasEngine()) {
            return false;
        } else if (config != null && config.isValid()) {
            AliRtcEngine.AliRtcRecordAudioConfig audioConfig = new AliRtcEngine.AliRtcRecordAudioConfig();
            audioConfig.externalPcmCaptureRecording = true;
            audioConfig.externalPcmRenderRecording = true;
            audioConfig.sampleRate = RtcTypeConverter.toRecordSampleRate(config.audioSampleRate);
            audioConfig.quality = RtcTypeConverter.toRecordAudioQuality(config.audioQuality);
            AliRtcEngine.AliRtcRecordVideoConfig videoConfig = new AliRtcEngine.AliRtcRecordVideoConfig();
            videoConfig.quality = AliRtcEngine.AliRtcVideoQuality.AliRtcVideoQualityDefault;
            videoConfig.encodeMode = AliRtcEngine.AliRtcRecordVideoEncodeMode.AliRtcRecordReusingEncoderMode;
            AliRtcEngine.AliRtcRecordType streamType = RtcTypeConverter.toRecordType(config.streamType);
            AliRtcEngine.AliRtcRecordFormat formatType = RtcTypeConverter.toRecordFormat(config.mediaFormat);
            this.rtcEngine.startRecord(streamType, formatType, config.storagePath, audioConfig, videoConfig, config.maxSize, config.maxDuration);
            return true;
        } else {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid local record config");
            return false;
        }
    }

    /**
     * The requested state is stored even when the engine call fails, so it is applied again on the
     * next join.
     */
    public int enableLocalVideo(boolean enable) {
        int error = -1;
        if (!this.hasEngine()) {
            return error;
        } else {
            error = this.rtcEngine.enableLocalVideo(enable);
            AlivcLog.i("AlivcRTCEngineProxy", "enableLocalVideo: [end][" + error + "][" + this.localVideoEnabled + "->" + enable + "]");
            this.localVideoEnabled = enable;
            return error;
        }
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        AlivcLog.i("AlivcRTCEngineProxy", "setMinVideoBitrate: " + minVideoBitrate);
        if (this.videoEncoderConfig != null) {
            this.videoEncoderConfig.minBitrate = minVideoBitrate;
            this.applyVideoEncoderConfig();
        }
    }

    /**
     * Returns -1 without an engine; otherwise returns the engine's result.
     */
    public int setPlayoutVolume(int volume) {
        int error = -1;
        if (this.rtcEngine != null) {
            error = this.rtcEngine.setPlayoutVolume(volume);
        }

        AlivcLog.i("AlivcRTCEngineProxy", "setPlayoutVolume: [end][" + error + "][" + volume + "]");
        return error;
    }

    /**
     * The BGM timer is stopped and the push ended while the engine still exists, and only then is
     * the engine torn down. Fields are reset afterwards and listeners are cleared, so events from
     * the teardown can still reach them.
     */
    public void destroy() {
        AlivcLog.i("AlivcRTCEngineProxy", "destroy");
        this.stopBgmProgressTimer();
        this.stopPush();
        this.destroyRtcEngine();
        this.pushConfig = null;
        this.videoEncoderConfig = null;
        this.context = null;
        this.appId = null;
        this.channelId = null;
        this.userId = null;
        this.pushUrl = null;
        this.pushStatus = false;
        this.channelJoined = false;
        this.reconnecting = false;
        this.networkPoor = false;
        this.localVideoEnabled = true;
        this.localAudioStats = null;
        this.localVideoStats = null;
        this.externalAudioStreamId = -1;
        this.pushListeners.clear();
        this.audioFrameListeners.clear();
        for (Map.Entry<String, AlivcSnapshotListener> entry : this.snapshotListeners.entrySet()) {
            AlivcSnapshotListener listener = entry.getValue();
        }

        this.snapshotListeners.clear();
    }

    /**
     * The URL is parsed into auth info, and the stored URL is replaced only when the engine
     * accepts that auth info.
     */
    public void refreshPushURLToken(String url) {
        AlivcLog.i("AlivcRTCEngineProxy", "refreshPushURLToken");
        if (TextUtils.isEmpty(url)) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid push url");
        } else if (!this.hasEngine()) {
        } else {
            AliRtcAuthInfo authInfo = RtcTypeConverter.toAuthInfo(url);
            int error = this.rtcEngine.refreshAuthInfo(authInfo);
            if (error == 0) {
                this.pushUrl = url;
            }

            AlivcLog.i("AlivcRTCEngineProxy", "refreshPushURLToken: [end][" + error + "]");
        }
    }

    /**
     * Sets mirroring on the encoded output through the encoder config; without an encoder config
     * nothing changes.
     */
    public void setPushMirror(boolean mirror) {
        if (this.videoEncoderConfig != null) {
            this.videoEncoderConfig.mirrorMode = mirror ? AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled : AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
            this.applyVideoEncoderConfig();
        }
    }

    /**
     * Only the target bitrate changes; the minimum bitrate is kept.
     */
    public void setTargetVideoBitrate(int targetVideoBitrate) {
        AlivcLog.i("AlivcRTCEngineProxy", "setTargetVideoBitrate: " + targetVideoBitrate);
        if (this.videoEncoderConfig != null) {
            this.videoEncoderConfig.bitrate = targetVideoBitrate;
            this.applyVideoEncoderConfig();
        }
    }

    /**
     * -1 when no external audio stream was added or set.
     */
    public int getExternalAudioStreamId() {
        return this.externalAudioStreamId;
    }

    /**
     * Rejected with only a log line when already pushing, when the URL is empty, or when no config
     * exists. The reconnect and poor-network latches are reset for the new session. The outcome
     * arrives later through the join or RTS publish callbacks.
     */
    public void startPush(String url) {
        String error;
        if (this.isPushing()) {
            error = "already pushed to this url";
        } else if (TextUtils.isEmpty(url)) {
            error = "invalid push url";
        } else if (this.pushConfig != null) {
            this.pushUrl = url;
            this.reconnecting = false;
            this.networkPoor = false;
            if (this.pushConfig.isEnableRTSForInteractiveMode()) {
                this.startPushWithRtsUrl(url);
            } else {
                this.startPushToRtcRoom(url);
            }

            return;
        } else {
            error = "invalid live push config";
        }

        AlivcLog.e("AlivcRTCEngineProxy", error);
    }

    public String getPushUrl() {
        return this.pushUrl;
    }

    /**
     * Mutes local playback of the user's audio without changing the subscription.
     */
    public void pauseAudioPlaying(AlivcRTCUserPlayInfo playInfo) {
        if (!this.checkPlayInfo(playInfo)) {
        } else if (!this.hasEngine()) {
        } else {
            this.rtcEngine.muteRemoteAudioPlaying(playInfo.userId, true);
        }
    }

    /**
     * Clears this stream's view first. If the user's other stream is not playing, the user is
     * subscribed again with no video and the combined audio. Otherwise the stored entry's paused
     * flag decides the request: already paused asks for this stream's track, not paused asks for
     * no video. Only the peer path records the paused flag.
     */
    public void pauseVideoPlaying(AlivcRTCUserPlayInfo playInfo) {
        if (!this.checkPlayInfo(playInfo)) {
            return;
        }

        if (!this.hasEngine()) {
            return;
        }

        String userId = playInfo.userId;
        String channelId = playInfo.channelId;
        this.clearVideoView(userId, playInfo.videoStreamType);
        AliRtcEngine.AliRtcAudioTrack audioTrack = RtcTypeConverter.toAudioTrack(this.getAudioStreamType(playInfo));
        if (!this.hasPeerPlayStarted(playInfo)) {
            AlivcLog.i("AlivcRTCEngineProxy", "pauseVideoPlaying: [single] " + playInfo);
            if (TextUtils.equals(this.channelId, channelId)) {
                this.rtcEngine.subscribeRemoteMediaStream(userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo, audioTrack);
            } else {
                this.rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo, audioTrack, true);
            }

            return;
        }

        AlivcRTCUserPlayInfo storedPlayInfo = this.findPlayInfo(userId, playInfo.videoStreamType);
        if (storedPlayInfo == null) {
            return;
        }

        AliRtcEngine.AliRtcVideoTrack videoTrack;
        if (this.isVideoPaused(storedPlayInfo)) {
            AlivcLog.i("AlivcRTCEngineProxy", "pauseVideoPlaying: [peer][play] " + playInfo);
            videoTrack = RtcTypeConverter.toVideoTrack(storedPlayInfo.videoStreamType);
        } else {
            AlivcLog.i("AlivcRTCEngineProxy", "pauseVideoPlaying: [peer][pause] " + playInfo);
            videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;
        }

        if (TextUtils.equals(this.channelId, channelId)) {
            this.rtcEngine.subscribeRemoteMediaStream(userId, videoTrack, audioTrack);
        } else {
            this.rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, videoTrack, audioTrack, true);
        }

        this.setPlayPaused(playInfo, true);
        AlivcLog.i("AlivcRTCEngineProxy", "pauseVideoPlaying: [end] " + playInfo);
    }

    /**
     * RTS mode reports the started flag. Room mode needs both the joined flag and an engine that
     * is in a call. The XOR only logs a change in the cached status.
     */
    public boolean isPushing() {
        boolean pushing;
        if (this.pushConfig != null && this.pushConfig.isEnableRTSForInteractiveMode()) {
            pushing = this.rtsPushStarted;
        } else if (this.channelJoined) {
            pushing = this.rtcEngine != null && this.rtcEngine.isInCall();
        } else {
            pushing = false;
        }

        if (this.pushStatus ^ pushing) {
            AlivcLog.w("AlivcRTCEngineProxy", "currentPushStatus: [" + this.pushStatus + "->" + pushing + "]");
            this.pushStatus = pushing;
        }

        return pushing;
    }

    /**
     * Unmutes local playback of the user's audio; the subscription is not changed.
     */
    public void resumeAudioPlaying(AlivcRTCUserPlayInfo playInfo) {
        if (!this.checkPlayInfo(playInfo)) {
        } else if (!this.hasEngine()) {
        } else {
            this.rtcEngine.muteRemoteAudioPlaying(playInfo.userId, false);
        }
    }

    /**
     * Without a playing peer, the entry goes through the normal subscribe path. With one, an entry
     * marked paused is subscribed again, which requests both tracks. An entry not marked paused
     * gets its view rebuilt and is subscribed for its own track with the combined audio. In every
     * case that passes validation, the paused flag ends up false.
     */
    public void resumeVideoPlaying(AlivcRTCUserPlayInfo playInfo) {
        if (!this.checkPlayInfo(playInfo)) {
            return;
        }

        if (!this.hasPeerPlayStarted(playInfo)) {
            AlivcLog.i("AlivcRTCEngineProxy", "resumeVideoPlaying: [single] " + playInfo);
            this.subscribeRemoteStream(playInfo);
            return;
        }

        String userId = playInfo.userId;
        String channelId = playInfo.channelId;
        AlivcRTCUserPlayInfo storedPlayInfo = this.findPlayInfo(userId, playInfo.videoStreamType);
        if (storedPlayInfo == null) {
            return;
        }

        if (this.isVideoPaused(storedPlayInfo)) {
            AlivcLog.i("AlivcRTCEngineProxy", "resumeVideoPlaying: [peer][play] " + playInfo);
            this.subscribeRemoteStream(playInfo);
        } else {
            AlivcLog.i("AlivcRTCEngineProxy", "resumeVideoPlaying: [peer][pause] " + playInfo);
            this.updatePlayView(playInfo);
            AliRtcEngine.AliRtcVideoTrack videoTrack = RtcTypeConverter.toVideoTrack(playInfo.videoStreamType);
            AliRtcEngine.AliRtcAudioTrack audioTrack = RtcTypeConverter.toAudioTrack(this.getAudioStreamType(playInfo));
            if (TextUtils.equals(this.channelId, channelId)) {
                this.rtcEngine.subscribeRemoteMediaStream(userId, videoTrack, audioTrack);
            } else {
                this.rtcEngine.subscribeRemoteDestChannelStream(channelId, userId, videoTrack, audioTrack, true);
            }
        }

        this.setPlayPaused(playInfo, false);
        AlivcLog.i("AlivcRTCEngineProxy", "resumeVideoPlaying: [end] " + playInfo);
    }

    /**
     * An entry that already exists is kept, but the argument itself is what gets subscribed. The
     * return value is 0 whether the subscribe ran, was deferred until pushing, or failed; only a
     * failed validation returns -1.
     */
    public int startPlayWithPlayInfo(AlivcRTCUserPlayInfo playInfo) {
        AlivcLog.i("AlivcRTCEngineProxy", "startPlayWithPlayInfo: " + playInfo);
        if (!this.checkPlayInfo(playInfo)) {
            return -1;
        }

        AlivcRTCUserPlayInfo existPlayInfo = this.findPlayInfo(playInfo.userId, playInfo.videoStreamType);
        if (existPlayInfo != null) {
            AlivcLog.w("AlivcRTCEngineProxy", "found it already exists: " + existPlayInfo);
        } else {
            this.remotePlayInfos.add(playInfo);
            AlivcLog.i("AlivcRTCEngineProxy", "[RemotePlayInfo][ADD]: " + playInfo);
            this.logRemotePlayInfos();
        }

        this.subscribeRemoteStream(playInfo);
        return 0;
    }

    /**
     * Undoes addPushImage: the camera is re-enabled unless the push is audio-only, the external
     * source is turned off, and listeners are told the push resumed.
     */
    public void removePushImage() {
        AlivcLog.i("AlivcRTCEngineProxy", "removePushImage");
        if (this.pushConfig != null && this.pushConfig.isExternMainStream()) {
        } else if (!this.hasEngine()) {
        } else {
            this.enableLocalVideo(!(this.pushConfig != null && this.pushConfig.isAudioOnly()));
            this.rtcEngine.setExternalVideoSource(false, false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera, AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto);
            this.pushListeners.dispatch((listener) -> {
                listener.onPushResumed();
            });
        }
    }

    /**
     * Removes the stored entry with the same user id and stream type as the argument, not
     * necessarily the argument object itself.
     */
    public void stopPlayWithPlayInfo(AlivcRTCUserPlayInfo playInfo) {
        AlivcLog.i("AlivcRTCEngineProxy", "stopPlayWithPlayInfo: " + playInfo);
        if (!this.checkPlayInfo(playInfo)) {
            return;
        }

        this.removePlayInfo(playInfo.userId, playInfo.videoStreamType);
    }

    /**
     * Returns silently without an engine; otherwise asks the engine to stop recording.
     */
    public void stopRecord() {
        if (!this.hasEngine()) {
            return;
        }

        this.rtcEngine.stopRecord();
    }

    /**
     * Does nothing unless pushing. Recording is stopped before the push is torn down. Flags are
     * reset at once rather than waiting for the stop or leave callbacks.
     */
    public void stopPush() {
        if (!this.isPushing()) {
            return;
        }

        this.stopRecord();
        if (this.pushConfig != null && this.pushConfig.isEnableRTSForInteractiveMode()) {
            this.stopPushWithRtsUrl();
        } else {
            this.stopPushToRtcRoom();
        }

        this.pushStatus = false;
        this.channelJoined = false;
        this.rtsPushStarted = false;
        this.reconnecting = false;
        this.networkPoor = false;
        this.localVideoEnabled = true;
    }

    /**
     * Runs on the UI thread because it creates and attaches views. Without a render view, the
     * remote view is cleared instead. Each call creates a new canvas, after the previous canvas is
     * passed to detachCanvasView.
     */
    public void updatePlayView(final AlivcRTCUserPlayInfo playInfo) {
        // All view work runs on the main thread, so the engine and play info checks happen when
        // the task runs, not when updatePlayView is called.
        ThreadUtil.runOnMainThread(new Runnable() {
            public void run() {
                AlivcLog.i("AlivcRTCEngineProxy", "[UI] updatePlayView: [" + playInfo + "]");
                if (!RtcPushEngine.this.hasEngine()) {
                    return;
                }

                if (!RtcPushEngine.this.checkPlayInfo(playInfo)) {
                    return;
                }

                if (playInfo.playConfig == null) {
                    AlivcLog.e("AlivcRTCEngineProxy", "[UI] play config is null");
                    return;
                }

                FrameLayout renderView = playInfo.renderView;
                if (renderView == null) {
                    RtcPushEngine.this.clearVideoView(playInfo.userId, playInfo.videoStreamType);
                    return;
                }

                // The previous canvas is detached before a new one is created, so the render view
                // holds one surface from this class at a time.
                RtcTypeConverter.detachCanvasView(renderView, playInfo.videoCanvas);
                AliRtcEngine.AliRtcRotationMode rotationMode = RtcTypeConverter.toRotationMode(playInfo.playConfig.rotationMode);
                AlivcLivePlayConfig playConfig = playInfo.playConfig;
                AliRtcEngine.AliRtcRenderMirrorMode mirrorMode = playConfig.isMirror ? AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled : AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
                AliRtcEngine.AliRtcRenderMode renderMode = RtcTypeConverter.toRenderMode(playConfig.renderMode);
                AliRtcEngine.AliRtcVideoCanvas canvas = RtcPushEngine.this.createVideoCanvas(RtcPushEngine.this.getContext(), playInfo.fullScreen, renderMode, mirrorMode, rotationMode);
                if (canvas != null && canvas.view != null) {
                    playInfo.videoCanvas = canvas;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    playInfo.renderView.addView(canvas.view, params);
                    AlivcLog.i("AlivcRTCEngineProxy", "[UI][ADD][SUB]: [" + playInfo.renderView + "][" + canvas.view + "]");
                    AliRtcEngine.AliRtcVideoTrack videoTrack = RtcTypeConverter.toVideoTrack(playInfo.videoStreamType);
                    // The user's track is first unbound and then bound to the new canvas.
                    RtcPushEngine.this.getRtcEngine().setRemoteViewConfig(null, playInfo.userId, videoTrack);
                    RtcPushEngine.this.getRtcEngine().setRemoteViewConfig(canvas, playInfo.userId, videoTrack);
                    return;
                }

                AlivcLog.e("AlivcRTCEngineProxy", "[UI] invalid video canvas, [" + canvas + "]");
            }
        });
    }

    /**
     * Every listener and observer is detached before destroy, so this object receives no callbacks
     * during teardown. Exceptions are printed, and the lock is released in the finally block.
     */
    private void destroyRtcEngine() {
        AlivcLog.i("AlivcRTCEngineProxy", "destroyRTCEngine");
        this.engineLock.lock();

        try {
            if (this.rtcEngine != null) {
                this.rtcEngine.setRtcEngineEventListener(null);
                this.rtcEngine.setRtcEngineNotify(null);
                this.rtcEngine.unRegisterAudioVolumeObserver();
                this.rtcEngine.registerAudioFrameObserver(null);
                this.rtcEngine.registerVideoSampleObserver(null);
                this.rtcEngine.unRegisterVideoSampleObserver();
                this.rtcEngine.destroy();
                this.rtcEngine = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.engineLock.unlock();
            AlivcLog.i("AlivcRTCEngineProxy", "destroyRTCEngine: [over] ^_^");
        }

    }

    /**
     * The push URL is parsed into auth info, and a null result stops without joining. The local
     * ids are stored before the join. The display name falls back to the user id when the config
     * has none, and the result comes through onJoinChannelResult.
     */
    private void startPushToRtcRoom(String pushUrl) {
        AlivcLog.i("AlivcRTCEngineProxy", "startPushToRTCRoom");
        if (!this.hasEngine()) {
        } else {
            AliRtcAuthInfo authInfo = RtcTypeConverter.toAuthInfo(pushUrl);
            if (authInfo == null) {
            } else {
                this.appId = authInfo.appId;
                this.channelId = authInfo.channelId;
                this.userId = authInfo.userId;
                String pushParams = RtcTypeConverter.toPushParams(this.pushConfig);
                this.rtcEngine.setParameter(pushParams);
                String name = this.pushConfig.getUserName();
                if (TextUtils.isEmpty(name)) {
                    name = this.userId;
                }

                int ret = this.rtcEngine.joinChannel(authInfo, name);
                AlivcLog.i("AlivcRTCEngineProxy", "joinChannel: [end][" + ret + "][" + name + "]");
            }
        }
    }

    /**
     * The entry is unsubscribed while it is still in the list and removed afterwards. Unknown keys
     * and empty user ids are ignored.
     */
    private void removePlayInfo(String userId, AlivcLivePlayVideoStreamType streamType) {
        if (TextUtils.isEmpty(userId)) {
        } else {
            AlivcRTCUserPlayInfo playInfo = this.findPlayInfo(userId, streamType);
            if (playInfo == null) {
            } else {
                this.unsubscribeRemoteStream(playInfo);
                this.remotePlayInfos.remove(playInfo);
                AlivcLog.i("AlivcRTCEngineProxy", "[RemotePlayInfo][REM]: " + playInfo);
                this.logRemotePlayInfos();
            }
        }
    }

    HashMap<String, AlivcSnapshotListener> getSnapshotListeners() {
        return this.snapshotListeners;
    }

    /**
     * The active flag is set before publishing, so destroyIfNeeded keeps the engine while the RTS
     * push starts. The result comes through onPublishStreamByRtsUrlResult.
     */
    private void startPushWithRtsUrl(String rtsUrl) {
        AlivcLog.i("AlivcRTCEngineProxy", "startPushWithRtsUrl: " + rtsUrl);
        if (!this.hasEngine()) {
        } else {
            this.rtsPushActive = true;
            String pushParams = RtcTypeConverter.toPushParams(this.pushConfig);
            this.rtcEngine.setParameter(pushParams);
            this.rtcEngine.PublishStreamByRtsUrl(rtsUrl);
        }
    }

    /**
     * Reads the flag from the stored entry with this key, so a copy of the play info gets the
     * stored state.
     */
    private boolean isVideoPaused(AlivcRTCUserPlayInfo playInfo) {
        if (playInfo == null) {
            return false;
        } else {
            AlivcRTCUserPlayInfo storedPlayInfo = this.findPlayInfo(playInfo.userId, playInfo.videoStreamType);
            return storedPlayInfo != null && storedPlayInfo.videoPaused;
        }
    }

    /**
     * True only when the same user's opposite-stream entry exists and has started playing.
     */
    private boolean hasPeerPlayStarted(AlivcRTCUserPlayInfo playInfo) {
        if (playInfo == null) {
            return false;
        } else {
            AlivcLivePlayVideoStreamType peerStreamType = playInfo.videoStreamType == AlivcLivePlayVideoStreamType.STREAM_CAMERA ? AlivcLivePlayVideoStreamType.STREAM_SCREEN : AlivcLivePlayVideoStreamType.STREAM_CAMERA;
            AlivcRTCUserPlayInfo peerPlayInfo = this.findPlayInfo(playInfo.userId, peerStreamType);
            return peerPlayInfo != null && peerPlayInfo.getPlayStarted();
        }
    }

    /**
     * Every call returns the single instance held by InstanceHolder.
     */
    public static RtcPushEngine getInstance() {
        return RtcPushEngine.InstanceHolder.getInstance();
    }

    String getChannelId() {
        return this.channelId;
    }

    /**
     * Replays the cached audio-muted, video-muted and video-enabled flags, in that order. Users
     * missing from the online list are only logged.
     */
    private void notifyMediaStreamMuteState(final AlivcRTCUserPlayInfo playInfo) {
        if (playInfo == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "notifyMediaStreamMuteState, invalid play info");
        } else {
            final RemoteUserInfo userInfo = this.findOnlineUser(playInfo.userId);
            if (userInfo == null) {
                AlivcLog.e("AlivcRTCEngineProxy", "notifyMediaStreamMuteState, invalid user info");
            } else {
                AlivcLog.i("AlivcRTCEngineProxy", "notifyMediaStreamMuteState: " + userInfo);
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserAudioMuted(userInfo.audioMuted);
                });
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserVideoMuted(userInfo.videoMuted);
                });
                playInfo.observers.dispatch((listener) -> {
                    listener.onUserVideoEnabled(userInfo.videoEnabled);
                });
            }
        }
    }

    CopyOnWriteArrayList<RemoteUserInfo> getOnlineUsers() { return this.onlineUsers; }

    /**
     * Logs every online user as a channel and user id pair.
     */
    private void logOnlineUsers() {
        StringBuilder builder = new StringBuilder(16);
        Iterator iterator = this.onlineUsers.iterator();

        while(iterator.hasNext()) {
            RemoteUserInfo userInfo = (RemoteUserInfo)iterator.next();
            if (userInfo != null) {
                builder.append(String.format("[%s, %s], ", userInfo.channelId, userInfo.userId));
            }
        }

        AlivcLog.i("AlivcRTCEngineProxy", "[OnlineRemoteUser][ALL]: " + builder.toString().trim());
    }

    AliRtcEngine.AliRtcLocalAudioStats getLocalAudioStats() {
        return this.localAudioStats;
    }

    CopyOnWriteArrayList<AlivcRTCUserPlayInfo> getRemotePlayInfos() { return this.remotePlayInfos; }

    /**
     * Logs every stored play as channel, user, video type and audio type.
     */
    private void logRemotePlayInfos() {
        StringBuilder builder = new StringBuilder(16);
        Iterator iterator = this.remotePlayInfos.iterator();

        while(iterator.hasNext()) {
            AlivcRTCUserPlayInfo playInfo = (AlivcRTCUserPlayInfo)iterator.next();
            if (playInfo != null) {
                builder.append(String.format("[%s, %s, %s, %s], ", playInfo.channelId, playInfo.userId, playInfo.videoStreamType, playInfo.audioStreamType));
            }
        }

        AlivcLog.i("AlivcRTCEngineProxy", "[RemotePlayInfo][ALL]: " + builder.toString().trim());
    }

    AliRtcEngine.AliRtcLocalVideoStats getLocalVideoStats() {
        return this.localVideoStats;
    }

    /**
     * The back camera id maps to the rear camera and any other id to the front camera. The codec
     * downgrade setting is then written and read back for the log line.
     */
    private void setupCameraCapture() {
        if (!this.hasEngine()) {
        } else {
            AliRtcEngine.AliEngineCameraCapturerConfiguration captureConfig = new AliRtcEngine.AliEngineCameraCapturerConfiguration();
            if (this.pushConfig != null) {
                captureConfig.preference = RtcTypeConverter.toCapturePreference(this.pushConfig.getCameraCaptureOutputPreference());
                captureConfig.cameraDirection = this.pushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId() ? AliRtcEngine.AliRtcCameraDirection.CAMERA_REAR : AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT;
            }

            AlivcLog.i("AlivcRTCEngineProxy", "setCameraCaptureConfigureInternal: [" + captureConfig.preference + "][" + captureConfig.cameraDirection + "]");
            this.rtcEngine.setCameraCapturerConfiguration(captureConfig);
            String config = RtcTypeConverter.toDowngradeParam(this.pushConfig.isEnableVideoCodecDowngrade());
            int error = this.rtcEngine.setParameter(config);
            String value = this.rtcEngine.getParameter(RtcTypeConverter.downgradeKey());
            AlivcLog.i("AlivcRTCEngineProxy", "setVideoCodecDowngrade: [end][" + config + "][" + error + "][" + value + "]");
        }
    }

    /**
     * The view is prepared before the subscribe request. The returned code only reports the
     * request; the result comes through onSubscribeStreamByRtsUrlResult.
     */
    private int subscribeRtsUrlStream(AlivcRTCUserPlayInfo playInfo) {
        if (!this.checkPlayInfo(playInfo)) {
            return -1;
        } else if (!this.hasEngine()) {
            return -1;
        } else {
            this.updatePlayView(playInfo);
            int error = this.rtcEngine.SubscribeStreamByRtsUrl(playInfo.rtsPlayUrl, playInfo.userId);
            return error;
        }
    }

    /**
     * Encoder values come straight from the push config, with a key-frame interval of the GOP
     * value times 1000. Portrait orientation fixes the output to portrait, and any other
     * orientation fixes it to landscape.
     */
    private void setupVideoEncoder() {
        if (this.pushConfig == null) {
            AlivcLog.e("AlivcRTCEngineProxy", "invalid live push config");
        } else if (!this.hasEngine()) {
        } else {
            AliRtcEngine.AliEngineCameraCapturerConfiguration captureConfig = new AliRtcEngine.AliEngineCameraCapturerConfiguration();
            captureConfig.preference = AliRtcEngine.AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PREVIEW;
            captureConfig.cameraDirection = this.pushConfig.getCameraType() == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId() ? AliRtcEngine.AliRtcCameraDirection.CAMERA_REAR : AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT;
            this.rtcEngine.setCameraCapturerConfiguration(captureConfig);
            int width = this.pushConfig.getWidth();
            int height = this.pushConfig.getHeight();
            AliRtcEngine.AliRtcVideoEncoderConfiguration encoderConfig = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
            encoderConfig.dimensions = new AliRtcEngine.AliRtcVideoDimensions(width, height);
            encoderConfig.frameRate = this.pushConfig.getFps();
            encoderConfig.bitrate = this.pushConfig.getTargetVideoBitrate();
            encoderConfig.minBitrate = this.pushConfig.getMinVideoBitrate();
            encoderConfig.keyFrameInterval = this.pushConfig.getVideoEncodeGop() * 1000;
            encoderConfig.mirrorMode = this.pushConfig.isPushMirror() ? AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled : AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
            encoderConfig.orientationMode = this.pushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.getOrientation() ? AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeFixedPortrait : AliRtcEngine.AliRtcVideoEncoderOrientationMode.AliRtcVideoEncoderOrientationModeFixedLandscape;
            this.videoEncoderConfig = encoderConfig;
            this.applyVideoEncoderConfig();
        }
    }

    /**
     * Before a push is running, the entry is marked for play after pushing and -1 is returned;
     * onJoinChannelResult retries it. When the peer is already playing, both video tracks and the
     * combined audio are requested so the peer keeps its stream. For example, a new camera entry
     * with a playing screen entry asks for Both.
     */
    private int subscribeCoStreamingUser(AlivcRTCUserPlayInfo playInfo) {
        if (!this.checkPlayInfo(playInfo)) {
            return -1;
        } else if (hasEngine() && checkPushStatus()) {
            playInfo.setNeedPlayAfterPushed(false);
            this.updatePlayView(playInfo);
            boolean hasPeerPlay = this.hasPeerPlayStarted(playInfo);
            AliRtcEngine.AliRtcVideoTrack videoTrack = hasPeerPlay ? AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth : RtcTypeConverter.toVideoTrack(playInfo.videoStreamType);
            AlivcLivePlayAudioStreamType audioMode = hasPeerPlay ? this.getAudioStreamType(playInfo) : playInfo.audioStreamType;
            AliRtcEngine.AliRtcAudioTrack audioTrack = RtcTypeConverter.toAudioTrack(audioMode);
            int error = -1;
            AlivcLog.i("AlivcRTCEngineProxy", "subscribeCoStreamingUser: [" + this.channelId + ":" + playInfo.channelId + "][" + playInfo.userId + "][" + audioTrack + "][" + videoTrack + "]");
            if (TextUtils.equals(this.channelId, playInfo.channelId)) {
                error = this.rtcEngine.subscribeRemoteMediaStream(playInfo.userId, videoTrack, audioTrack);
            } else {
                error = this.rtcEngine.subscribeRemoteDestChannelStream(playInfo.channelId, playInfo.userId, videoTrack, audioTrack, true);
            }

            return error;
        } else {
            AlivcLog.w("AlivcRTCEngineProxy", "Current user has not entered the room yet, waiting for stream pushing before pulling the stream.");
            playInfo.setNeedPlayAfterPushed(true);
            return -1;
        }
    }

    CallbackHandler<AlivcLivePushAudioFrameListener> getAudioFrameListeners() { return this.audioFrameListeners; }

    /**
     * Any earlier timer is shut down first, so only one executor polls. It starts at once and
     * reads the accompaniment position and duration every 30 ms.
     */
    private void startBgmProgressTimer() {
        this.stopBgmProgressTimer();
        this.bgmExecutor = Executors.newScheduledThreadPool(8);
        this.bgmExecutor.scheduleAtFixedRate(new Runnable() {
            public void run() {
                if (RtcPushEngine.this.rtcEngine != null) {
                    final long position = RtcPushEngine.this.rtcEngine.getAudioAccompanyCurrentPosition();
                    final long duration = RtcPushEngine.this.rtcEngine.getAudioAccompanyDuration();
                    RtcPushEngine.this.getPushListeners().dispatch((listener) -> {
                        listener.onBGMProgress(position, duration);
                    });
                }

            }
        }, 0L, 30L, TimeUnit.MILLISECONDS);
    }

    Context getContext() { return this.context; }

    /**
     * Shuts down gracefully, waiting up to one second before forcing. An interrupt during the wait
     * forces the shutdown at once.
     */
    private void stopBgmProgressTimer() {
        try {
            if (this.bgmExecutor != null) {
                this.bgmExecutor.shutdown();
                if (!this.bgmExecutor.awaitTermination(1000L, TimeUnit.MILLISECONDS)) {
                    this.bgmExecutor.shutdownNow();
                }

                this.bgmExecutor = null;
            }
        } catch (InterruptedException e) {
            if (this.bgmExecutor != null) {
                this.bgmExecutor.shutdownNow();
            }

            e.printStackTrace();
        }

    }

    /**
     * Returns null before setup and after destroy.
     */
    public AliRtcEngine getRtcEngine() { return this.rtcEngine; }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        private static final RtcPushEngine instance = new RtcPushEngine();

        public static RtcPushEngine getInstance() {
            return instance;
        }
    }
}
