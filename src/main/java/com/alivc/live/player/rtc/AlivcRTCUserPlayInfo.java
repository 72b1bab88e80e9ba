/*
 * Mutable per-user record for pulling one co-streaming participant's stream. It holds which user
 * and channel to play, which audio and video streams to request, the RTS URL and player config,
 * the rendering targets, and progress flags. Listeners sit in a CallbackHandler. toString dumps
 * the fields for logging but leaves out observers, renderView and videoCanvas.
 */
package com.alivc.live.player.rtc;

import android.widget.FrameLayout;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.live.player.annotations.AlivcLivePlayAudioStreamType;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.rtc.PlayType;
import com.alivc.rtc.AliRtcEngine;

public class AlivcRTCUserPlayInfo {
    public String userId = null;
    public String channelId = null;
    /**
     * By default only microphone audio and the camera video stream are requested.
     */
    public AlivcLivePlayAudioStreamType audioStreamType = AlivcLivePlayAudioStreamType.STREAM_MIC;
    public AlivcLivePlayVideoStreamType videoStreamType = AlivcLivePlayVideoStreamType.STREAM_CAMERA;
    public String rtsPlayUrl = null;
    public PlayType playType = PlayType.CO_STREAMING_USER;
    public AlivcLivePlayConfig playConfig = null;
    /**
     * The field is final, so only the reference to the registry is fixed for this record's
     * lifetime.
     */
    public final CallbackHandler<PlayInfoListener> observers = new CallbackHandler<>();
    public boolean fullScreen = false;
    public FrameLayout renderView = null;
    public AliRtcEngine.AliRtcVideoCanvas videoCanvas = null;
    public boolean rtsPlayInited = false;
    public boolean videoPaused = false;
    private boolean playStarted = false;//是否已开始拉流
    private boolean needPlayAfterPushed = false;//是否需要在推流成功后立即开始拉流

    /**
     * This is a plain store with no side effects; changing the flag starts nothing by itself.
     */
    public void setNeedPlayAfterPushed(boolean need) {
        this.needPlayAfterPushed = need;
    }

    public boolean getNeedPlayAfterPushed() {
        return this.needPlayAfterPushed;
    }

    /**
     * Likewise a plain store; nothing here checks that it agrees with rtsPlayInited or
     * videoPaused.
     */
    public void setPlayStarted(boolean started) {
        this.playStarted = started;
    }

    public boolean getPlayStarted() {
        return this.playStarted;
    }

    @Override
    public String toString() {
        return "AlivcRTCUserPlayInfo{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", audioStreamType=" + audioStreamType +
                ", videoStreamType=" + videoStreamType +
                ", rtsPlayUrl='" + rtsPlayUrl + '\'' +
                ", playType=" + playType +
                ", playConfig=" + playConfig +
                ", isFullScreen=" + fullScreen +
                ", rtsPlayInited=" + rtsPlayInited +
                ", isVideoPaused=" + videoPaused +
                ", isPlayStarted=" + playStarted +
                ", needPlayAfterPushed=" + needPlayAfterPushed +
                '}';
    }
}
