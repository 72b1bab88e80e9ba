/*
 * Cancel-button handler that HighlightDialog attaches. It dismisses the dialog first when
 * autoDismiss is set, then calls onNegative; with a null callback the click only dismisses, or
 * does nothing.
 */
package app.dialog;

import android.view.View;

public final class SecondButtonClickListener implements View.OnClickListener {
    public final HighlightDialog dialog;
    public final boolean autoDismiss;
    public final HighlightDialog.HighlightCallback callback;
    public SecondButtonClickListener(HighlightDialog dialog, boolean autoDismiss, HighlightDialog.HighlightCallback callback) {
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
