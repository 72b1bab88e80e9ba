/*
 * Confirming the highlight dialog posts a ShowBlack(true) event on the default EventBus; declining
 * does nothing.
 */
package app.pull.listener

import app.dialog.HighlightDialog
import com.lordadex.sjjkkjkh.bean.ShowBlack
import org.greenrobot.eventbus.EventBus

class BlackScreenListener : HighlightDialog.HighlightCallback {
    override fun onPositive() { // 发送屏幕黑屏状态
        EventBus.getDefault().post(ShowBlack(true))
    }

    override fun onNegative() {
    }
}
