/*
 * Shows a reusable, cancelable tip dialog with a fixed title and a caller-given message. The first
 * call to show builds the binding and the Dialog and attaches the close-button handler once. Every
 * call sets the text and a new confirm handler, shows the dialog, then removes its background and
 * stretches it to full width.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.lordadex.sjjkkjkh.databinding.DialogTipBinding;

public class TipDialog {
    public final Context context;
    public DialogTipBinding binding;
    public Dialog dialog = null;

    public TipDialog(Context context){
        this.context = context;
    }

    public void show(String message, @Nullable TipCallback tipCallback){
        if(null == dialog){
            binding = DialogTipBinding.inflate(LayoutInflater.from(context), null, false);
            dialog = new Dialog(context);
            dialog.setContentView(binding.getRoot());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            binding.closeButton.setOnClickListener(new CloseClickListener(this));
        }
        binding.titleView.setText("提示");
        binding.messageView.setText(message);
        // The confirm listener is replaced on every call, so only the callback from the latest
        // show fires; passing null makes confirm just dismiss.
        binding.confirmButton.setOnClickListener(new TipClickListener(this, tipCallback));
        dialog.show();
        Window window = dialog.getWindow();
        if(window != null){
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
        }
    }

    /**
     * Interface for callbacks related to the tip dialog.
     */
    public interface TipCallback{
        /**
         * Callback method for when the user confirms.
         */
        void onConfirm();
    }
}
