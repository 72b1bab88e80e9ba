/*
 * Confirm callback for the account-deletion tip dialog. On confirm it asks HHADSDK to delete the
 * user and passes the result to a DeleteAccountResultListener bound to the same activity.
 */
package app.mine.listener;

import com.hhjz.adlib.HHADSDK;
import app.dialog.TipDialog;
import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;

public class DeleteAccountConfirmCallback implements TipDialog.TipCallback {

    private final AboutUsActivity activity;

    public DeleteAccountConfirmCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HHADSDK.deleteUser(activity, new DeleteAccountResultListener(activity));
    }
}
