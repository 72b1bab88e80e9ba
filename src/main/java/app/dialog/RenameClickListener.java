/*
 * Confirm handler for a RenameDialog. It reads the typed name, rejects an empty one with a toast
 * and leaves the dialog open. Otherwise it passes the name to the dialog's listener and then
 * closes the dialog.
 */
package app.dialog;

import android.view.View;

import app.orientation.AppUtils;

import com.lordadex.sjjkkjkh.databinding.DialogRenameBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RenameClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        DialogRenameBinding binding = dialog.binding;
        Intrinsics.checkNotNull(binding);
        String name = binding.nameInput.getText().toString();
        // Only length zero is rejected, so a name of spaces is passed through untrimmed.
        if (name.length() == 0) {
            AppUtils.showToast(dialog.getContext(), "名称不能为空");
            return;
        }
        dialog.listener.onRename(name);
        dialog.dismiss();
    }

    public RenameClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }
}
