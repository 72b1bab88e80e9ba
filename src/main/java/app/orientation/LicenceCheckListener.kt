/*
 * Receives the live-push library's licence check result code and reason, and joins them into one
 * readable message string.
 */
package app.orientation

import com.alivc.live.pusher.AlivcLiveBaseListener
import com.alivc.live.pusher.AlivcLivePushConstants

class LicenceCheckListener : AlivcLiveBaseListener() {
    override fun onLicenceCheck(result: AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode, reason: String) {
        val message = "onLicenceCheck:result->" + result + "   reason->" + reason
    }
}
