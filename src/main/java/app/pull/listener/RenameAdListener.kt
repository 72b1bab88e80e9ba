/*
 * When the rename interstitial ends, whether with success or an error, this fetches the camera's
 * current info and passes it to RenameNameCallback with the new name. Skip and show do nothing.
 */
package app.pull.listener

import app.orientation.AppUtils
import com.hhjz.adlib.adUtils.interceptors.ADSDKListener
import com.lordadex.sjjkkjkh.ui.home.PullActivity
import common.util.HttpUtils

class RenameAdListener(val activity: PullActivity, val cameraId:String, val cameraName:String) : ADSDKListener {
    override fun skip() = Unit
    override fun show() = Unit
    override fun success() {
        HttpUtils.getCameraInfo(cameraId, AppUtils.getUserId(activity), RenameNameCallback(cameraName, activity))
    }

    override fun error(errorCode: Int, errorMsg: String?) {
        HttpUtils.getCameraInfo(cameraId, AppUtils.getUserId(activity), RenameNameCallback(cameraName, activity))
    }
}
