package app.pull.listener

import app.net.common.ResultCallback
import com.lordadex.sjjkkjkh.ui.home.PullActivity
import common.util.HttpUtils

class FocusCallback(val activity: PullActivity) : ResultCallback {
    override fun onFailure(errorCode: String?, errorMessage: String?, errorDetail: String?) {
        HttpUtils.showToast(activity, "聚焦失败，请稍后重试")
    }

    override fun onSuccess(result: Any?) {
        // Success only shows a progress toast; no other state changes here.
        HttpUtils.showToast(activity, "聚焦中，请稍等...")
    }
}
