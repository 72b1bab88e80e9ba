package com.alivc.live.pusher;

/**
 * 推流错误回调. onSystemError: 设备或系统错误; onSDKError: SDK 错误
 */
@Visible
public abstract class AlivcLivePushErrorListener {
    public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
    }

    public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
    }
}
