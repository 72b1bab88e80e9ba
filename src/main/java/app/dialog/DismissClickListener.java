/*
 * Click handler that dismisses a RenameDialog without reading its input, so no rename callback
 * fires on this path.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {
    public final RenameDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    public DismissClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }
}
