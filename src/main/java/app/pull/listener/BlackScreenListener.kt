package app.pull.listener

import app.dialog.HighlightDialog
import com.lordadex.sjjkkjkh.bean.ShowBlack

class BlackScreenListener : HighlightDialog.HighlightCallback {
    override fun onPositive() { // 发送屏幕黑屏状态
        // ShowBlack(true) is posted only on confirm; the negative button changes nothing.
        o0.a.a.c.c().f(ShowBlack(true))
    }

    override fun onNegative() {
    }
}
