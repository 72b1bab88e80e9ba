/*
 * Second step of a rename: it takes the fetched camera info, swaps in the new name and sends a
 * full update with the other fields as fetched.
 */
package app.pull.listener

import app.orientation.AppUtils
import app.net.common.ResultCallback
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean
import com.lordadex.sjjkkjkh.ui.home.PullActivity
import common.util.HttpUtils

class RenameNameCallback(val cameraName: String, val activity: PullActivity) :
    ResultCallback {
    override fun onFailure(errorCode: String?, errorMessage: String?, errorDetail: String?) {
        AppUtils.showToast(activity, "修改名称失败，请稍后重试-2")
    }

    override fun onSuccess(result: Any?) {
        // A result of any other type counts as a failure, and the -1 and -2 suffixes tell this
        // case apart from a failed fetch.
        if (result is MonitorInfoBean) {
            result.cameraName = cameraName
            HttpUtils.updateCamera(
                result.cameraId, result.clarity, result.pushStreamCamera, result.pushStreamElectricity, result.pushStreamStatus,
                result.cameraName, "0", result.orientationStatus, 0, PullNameCallback(activity, cameraName)
            )
        } else {
            AppUtils.showToast(activity, "修改名称失败，请稍后重试-1")
        }
    }
}
