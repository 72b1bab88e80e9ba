/*
 * Click handler that closes the dialog held by a TipDialogHelper. It reads the helper's dialog
 * field on each click, so it acts on whatever dialog is stored there at that moment; the Kotlin
 * null checks fail fast if either is null.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final TipDialogHelper dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Dialog helperDialog = dialog.dialog;
        Intrinsics.checkNotNull(helperDialog);
        helperDialog.dismiss();
    }

    public CancelClickListener(TipDialogHelper dialog) {
        this.dialog = dialog;
    }
}
