/*
 * Opens the scanner once the interstitial ad succeeds or reports an error; skipping or merely
 * showing the ad opens nothing.
 */
package app.pull.listener

import com.hhjz.adlib.adUtils.interceptors.ADSDKListener
import com.lordadex.sjjkkjkh.ui.home.MonitorFragment

class MonitorAdListener(val fragment: MonitorFragment) : ADSDKListener {
    override fun skip() = Unit
    override fun success() = MonitorFragment.openScanner(fragment)
    override fun show() = Unit
    override fun error(errorCode: Int, errorMsg: String?)  = MonitorFragment.openScanner(fragment)
}
