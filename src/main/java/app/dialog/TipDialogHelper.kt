/*
 * Holds state for a tip dialog; reading binding before it is assigned throws, since it is
 * lateinit.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import com.lordadex.sjjkkjkh.databinding.DialogTipStyleTwoBinding

class TipDialogHelper(@JvmField val context: Context) {
    @JvmField var dialog: Dialog? = null
    lateinit var binding: DialogTipStyleTwoBinding

    interface ConfirmListener {
        fun onConfirm()
    }
}
