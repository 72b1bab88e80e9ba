/*
 * Click handler that sends a tap to the held ContactUsActivity's onBackPressed, so the view acts
 * exactly like the system back key.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.ContactUsActivity;

/**
 * 联系我们返回点击
 */

public final class ContactUsBackClickListener implements View.OnClickListener {

    private final ContactUsActivity activity;

    public ContactUsBackClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
