/*
 * Callback base class with default bodies, so a subclass overrides only the events it needs. Every
 * void method here does nothing by default. onPushURLAuthenticationOverdue is the one callback
 * whose return value the pusher acts on, and its default is null. Most callbacks pass the
 * AlivcLivePusher that raised them; onNetworkQualityChanged passes only the up and down qualities,
 * with no pusher. A listener can be set before or after init, because AlivcLivePusher caches it
 * and hands it to each new implementation.
 */
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveConnectionStatus;
import com.alivc.live.annotations.AlivcLiveConnectionStatusChangeReason;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;

/**
 * 推流网络回调
 */
@Visible
public abstract class AlivcLivePushNetworkListener {
    /**
     * Empty default; overriding it is optional, as for every void callback in this class.
     */
    public void onNetworkPoor(AlivcLivePusher pusher) {
    }

    public void onNetworkRecovery(AlivcLivePusher pusher) {
    }

    public void onReconnectStart(AlivcLivePusher pusher) {
    }

    public void onReconnectSucceed(AlivcLivePusher pusher) {
    }

    public void onReconnectFail(AlivcLivePusher pusher) {
    }

    public void onConnectionLost(AlivcLivePusher pusher) {
    }

    public void onConnectFail(AlivcLivePusher pusher) {
    }

    public void onSendDataTimeout(AlivcLivePusher pusher) {
    }

    public void onSendMessage(AlivcLivePusher pusher) {
    }

    public void onPacketsLost(AlivcLivePusher pusher) {
    }

    /**
     * Pairs with onPushURLTokenExpired below. AlivcLivePusher.refreshPushURLToken forwards a
     * replacement URL to the current implementation.
     */
    public void onPushURLTokenWillExpire(AlivcLivePusher pusher) {
    }

    public void onPushURLTokenExpired(AlivcLivePusher pusher) {
    }

    /**
     * 推流地址的鉴权即将过期
     *
     * @return 新的推流地址, 推流器用它重连; null 表示不更换
     */
    public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
        return null;
    }

    /** 互动模式: 连接状态变化 */
    public void onConnectionStatusChange(AlivcLivePusher pusher, AlivcLiveConnectionStatus status, AlivcLiveConnectionStatusChangeReason reason) {
    }

    /** 互动模式: 网络质量变化 (上行, 下行) */
    public void onNetworkQualityChanged(AlivcLiveNetworkQuality upQuality, AlivcLiveNetworkQuality downQuality) {
    }

    /** 推流前网络探测的质量结果 */
    public void onLastMileDetectResultWithQuality(AlivcLivePusher pusher, AlivcLiveNetworkQuality quality) {
    }

    /** 推流前网络探测的带宽结果 */
    public void onLastMileDetectResultWithBandWidth(AlivcLivePusher pusher, int code, AlivcLiveNetworkQualityProbeResult result) {
    }
}
