/*
 * Base class with one empty hook. A subclass overrides onLicenceCheck to receive a result code and
 * a reason string.
 */
package com.alivc.live.pusher;

/**
 * SDK 全局回调: License 校验结果
 */
@Visible
public abstract class AlivcLiveBaseListener {
    public void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason) {
    }
}
