/*
 * Click handler that dismisses the Dialog inside a TipDialog; TipDialog attaches it to its close
 * button once, when it first builds the dialog.
 */
package app.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final TipDialog dialog;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
    }

    public CloseClickListener(TipDialog dialog) {
        this.dialog = dialog;
    }
}
