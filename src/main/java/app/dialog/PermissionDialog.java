/*
 * Shows a reusable, cancelable dialog with an icon, a title and a description. The first call to
 * show builds the view binding and the Dialog; later calls reuse both and only replace the
 * content. Window styling happens after each show: the background is removed, the width stretches
 * to fill the screen and the dialog is pinned to the top.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.lordadex.sjjkkjkh.databinding.DialogPermissionBinding;

public class PermissionDialog {
    public final Context context;
    public DialogPermissionBinding binding;
    public Dialog dialog = null;

    public PermissionDialog(Context context){
        this.context = context;
    }

    public void show(int imageRes, String title, String description){
        if(null == dialog){
            binding = DialogPermissionBinding.inflate(LayoutInflater.from(context), null, false);
            dialog = new Dialog(context);
            dialog.setContentView(binding.getRoot());
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        binding.titleView.setText(title);
        binding.descriptionView.setText(description);
        binding.iconView.setImageResource(imageRes);
        // The window attributes are changed only after show(), so each call reapplies the
        // full-width, top-aligned layout.
        dialog.show();
        Window window = dialog.getWindow();
        if(window != null){
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowParams.gravity = Gravity.TOP;
            window.setAttributes(windowParams);
        }
    }
}
