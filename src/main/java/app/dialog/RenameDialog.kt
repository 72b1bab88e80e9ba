package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.orientation.AppUtils
import com.lordadex.sjjkkjkh.MyApplication
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.DialogRenameBinding

class RenameDialog(context: Context, val listener: RenameListener) : Dialog(context,R.style.alpha_dialog) {

    var binding: DialogRenameBinding

    interface RenameListener{
        fun onRename(input: String)
    }

    init{
        setCanceledOnTouchOutside(true)
        // Inflated with no parent, so the root's layout params are not applied; the window size is
        // set below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_rename, null, false)
        setContentView(binding.root)
        // The !! throws if the dialog has no window.
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0.8f
        // Screen width minus 50dp. For example, 1080px at density 3 gives 1080 − 150 = 930px.
        params.width = AppUtils.getScreenWidth(MyApplication.getInstance()) - AppUtils.dpToPx(MyApplication.getInstance(),50f)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Confirm handling is passed this dialog; cancel only dismisses.
        binding.tvConfirm.setOnClickListener(RenameConfirmClickListener(this))
        binding.tvCancel.setOnClickListener{dismiss()}
    }
}
