/*
 * Click handler for a TipDialogHelper's confirm action: it closes the helper's dialog and then
 * notifies the given ConfirmListener. The Kotlin checks throw if the helper, the listener or the
 * helper's dialog is null.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final TipDialogHelper.ConfirmListener listener;
    public final TipDialogHelper dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Dialog helperDialog = dialog.dialog;
        Intrinsics.checkNotNull(helperDialog);
        // Dismiss runs before onConfirm, so the callback always sees the dialog already closed and
        // may open another one without stacking.
        helperDialog.dismiss();
        listener.onConfirm();
    }

    public ConfirmClickListener(TipDialogHelper dialog, TipDialogHelper.ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
}
