/*
 * Confirm-button handler that TwoButtonDialog attaches. It dismisses the dialog first when
 * autoDismiss is set, then calls onPositive; with a null callback the click only dismisses, or
 * does nothing.
 */
package app.dialog;

import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {
    public final TwoButtonDialog dialog;
    public final boolean autoDismiss;
    public final TwoButtonDialog.TwoButtonCallback callback;
    public PositiveClickListener(TwoButtonDialog dialog, boolean autoDismiss, TwoButtonDialog.TwoButtonCallback callback) {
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
            callback.onPositive();
        }
    }
}
