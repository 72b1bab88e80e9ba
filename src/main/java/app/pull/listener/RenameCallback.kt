/*
 * Turns a confirmed rename into an interstitial ad whose listener carries the typed name on to the
 * camera update.
 */
package app.pull.listener

import app.dialog.RenameDialog
import app.orientation.AdHelper
import com.lordadex.sjjkkjkh.ui.home.PullActivity

class RenameCallback(val activity: PullActivity, val cameraId:String) : RenameDialog.RenameListener {
    override fun onRename(input: String) {
        // 广告
        AdHelper.getInstance().showInterstitialAd(activity,8,"摄像头备注确认插屏",RenameAdListener(activity,cameraId,input))
    }
}
