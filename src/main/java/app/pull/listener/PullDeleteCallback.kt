/*
 * Handles the delete-camera reply: on success it resets the long stored under the camera id to 0,
 * shows a toast and closes the activity.
 */
package app.pull.listener

import app.net.common.ResultCallback
import app.orientation.AppUtils
import com.lordadex.sjjkkjkh.ui.home.PullActivity

class PullDeleteCallback(val activity: PullActivity, val cameraId:String) : ResultCallback {
    override fun onFailure(errorCode: String?, errorMessage: String?, errorDetail: String?) {
        AppUtils.showToast(activity, "删除监控失败，请稍后重试")
    }

    override fun onSuccess(result: Any?) {
        AppUtils.putLong(activity, cameraId, 0L)
        AppUtils.showToast(activity, "删除成功")
        activity.finish()
    }
}
