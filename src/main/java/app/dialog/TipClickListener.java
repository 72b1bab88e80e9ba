/*
 * Confirm handler for a TipDialog. It always dismisses the dialog, then calls onConfirm only if a
 * callback was supplied, so null means close only.
 */
package app.dialog;

import android.view.View;

public final class TipClickListener implements View.OnClickListener {
    public final TipDialog.TipCallback listener;
    public final TipDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        dialog.dialog.dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public TipClickListener(TipDialog dialog, TipDialog.TipCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
}
