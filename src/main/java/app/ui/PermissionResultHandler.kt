/*
 * Handles permission denials for MainActivity. Both temporary and permanent denial close the
 * permission tip dialog, and unless every permission was granted, they show a dialog that points
 * the user to settings.
 */
package app.ui

import com.lordadex.sjjkkjkh.ui.MainActivity
import common.util.PermissionCallback

class PermissionResultHandler(val activity:MainActivity, type:String) : PermissionCallback {
    override fun onPermissionDeniedForever(permissions: List<String>, isAllGranted: Boolean) {
        activity.permissionTipDialog?.dialog?.dismiss()
        if (!isAllGranted) {
            MainActivity.showPermissionSettingDialog(activity, "为了保证正常使用扫描二维码功能和监控画面和声音正常录制，请允许使用相机和麦克风权限")
        }
    }

    override fun onPermissionDenied(permissions: List<String>, isAllGranted: Boolean) {
        activity.permissionTipDialog?.dialog?.dismiss()
        if (!isAllGranted) {
            MainActivity.showPermissionSettingDialog(activity, "为了保证正常使用扫描二维码功能和监控画面和声音正常录制，请允许使用相机和麦克风权限")
        }
    }
}
