/*
 * Click handler that opens the activity's shared tipDialog with an account-deletion question. The
 * actual SDK deletion starts only from DeleteAccountConfirmCallback.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;

/**
 * 注销点击
 */
public final class UnregisterClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    public UnregisterClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tipDialog.show("确定注销账号吗？", new DeleteAccountConfirmCallback(activity));
    }
}
