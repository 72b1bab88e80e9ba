/*
 * Click handler that opens the activity's shared tipDialog with a logout question. Nothing else
 * happens until the dialog fires LogoutConfirmCallback, which starts the SDK logout.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;

/**
 * 登出点击
 */
public final class LogoutClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    public LogoutClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tipDialog.show("确定退出登录吗？", new LogoutConfirmCallback(activity));
    }
}
