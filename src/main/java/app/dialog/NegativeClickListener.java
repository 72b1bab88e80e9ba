/*
 * Cancel-button handler that TwoButtonDialog attaches. It dismisses the dialog first when
 * autoDismiss is set, then calls onNegative; with a null callback the click only dismisses, or
 * does nothing.
 */
package app.dialog;

import android.view.View;

public final class NegativeClickListener implements View.OnClickListener {
    public final TwoButtonDialog dialog;
    public final boolean autoDismiss;
    public final TwoButtonDialog.TwoButtonCallback callback;
    public NegativeClickListener(TwoButtonDialog dialog, boolean autoDismiss, TwoButtonDialog.TwoButtonCallback callback) {
        this.dialog = dialog;
        this.autoDismiss = autoDismiss;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (autoDismiss) {
            dialog.dismiss();
        }
        if (callback != null) {
            callback.onNegative();
        }
    }
}
