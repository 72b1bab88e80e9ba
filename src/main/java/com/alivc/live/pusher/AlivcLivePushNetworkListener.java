package com.alivc.live.pusher;

/**
 * 推流网络回调
 */
@Visible
public abstract class AlivcLivePushNetworkListener {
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
}
