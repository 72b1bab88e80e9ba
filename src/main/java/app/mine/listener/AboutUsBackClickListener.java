/*
 * Click handler that sends a tap to the held AboutUsActivity's onBackPressed, so the button acts
 * exactly like the system back key.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;

/**
 * 关于我们返回点击
 */
public final class AboutUsBackClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    public AboutUsBackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
