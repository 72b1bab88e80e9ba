package app.pull.listener

import app.net.common.ResultCallback
import app.orientation.AppUtils
import com.lordadex.sjjkkjkh.MyApplication
import com.lordadex.sjjkkjkh.ui.home.MonitorFragment

class MonitorAddCallback(val fragment: MonitorFragment, val cameraId:String) :
    ResultCallback {
    override fun onFailure(errorCode: String?, errorMessage: String?, errorDetail: String?) {
        // No toast is shown when the fragment has no host activity.
        fragment.activity?.let { AppUtils.showToast(it, "添加监控失败，请稍后重试-1") }
    }

    override fun onSuccess(result: Any?) {
        // A list that has left its page reloads when it is shown again (onResume).
        if (fragment.isAdded) fragment.loadMonitors()
        fragment.activity?.let { AppUtils.showToast(it, "已添加成功") }
        // After a successful add, the long stored under this cameraId is reset to 0.
        AppUtils.putLong(MyApplication.getInstance(), cameraId, 0L)
    }
}
