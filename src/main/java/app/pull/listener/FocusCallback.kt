/*
 * Reports the result of a focus request to the user as a toast: one message on failure, another on
 * success.
 */
package app.pull.listener

import app.net.common.ResultCallback
import com.lordadex.sjjkkjkh.ui.home.PullActivity
import app.orientation.AppUtils

class FocusCallback(val activity: PullActivity) : ResultCallback {
    override fun onFailure(errorCode: String?, errorMessage: String?, errorDetail: String?) {
        AppUtils.showToast(activity, "聚焦失败，请稍后重试")
    }

    override fun onSuccess(result: Any?) {
        AppUtils.showToast(activity, "聚焦中，请稍等...")
    }
}
