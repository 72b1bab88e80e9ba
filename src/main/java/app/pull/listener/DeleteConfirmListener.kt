/*
 * Confirming the two-button dialog sends a delete request for the camera, PullDeleteCallback
 * handles the reply, and declining does nothing.
 */
package app.pull.listener

import app.dialog.TwoButtonDialog
import app.net.api.CameraApiProvider
import app.orientation.AppUtils
import com.lordadex.sjjkkjkh.ui.home.PullActivity
import common.util.HttpUtils

class DeleteConfirmListener(val activity: PullActivity, val cameraId:String) : TwoButtonDialog.TwoButtonCallback {
    override fun onPositive() {
        val userId = AppUtils.getUserId(activity)
        val callback = PullDeleteCallback(activity, cameraId)
        // The body carries both the camera id and the current user's id, serialized by
        // HttpUtils.toRequestBody.
        val map = hashMapOf("cameraId" to cameraId, "userId" to userId)
        HttpUtils.request(CameraApiProvider.getApi().deleteUserCamera(HttpUtils.toRequestBody(map)), callback, String::class.java)
    }

    override fun onNegative() {
    }
}
