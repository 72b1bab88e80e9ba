/*
 * Confirm callback for the logout tip dialog. On confirm it calls HHADSDK.loginOut and passes the
 * result to a LogoutResultListener bound to the same activity.
 */
package app.mine.listener;

import com.hhjz.adlib.HHADSDK;
import app.dialog.TipDialog;
import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;

public class LogoutConfirmCallback implements TipDialog.TipCallback {

    private final AboutUsActivity activity;

    public LogoutConfirmCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HHADSDK.loginOut(activity, new LogoutResultListener(activity));
    }
}
