/*
 * Confirming the dialog opens the system app-details settings page for this app, addressed by a
 * package: URI; declining does nothing.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.dialog.TwoButtonDialog
import com.lordadex.sjjkkjkh.ui.MainActivity

class SettingsPermissionListener(val activity:MainActivity) : TwoButtonDialog.TwoButtonCallback {
    override fun onPositive() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:${activity.packageName}")
        intent.data = uri
        activity.startActivity(intent)
    }

    override fun onNegative() {
    }
}
