/*
 * Click handler that starts SecretSettingActivity from AboutUsActivity. It opens the same screen
 * as the Mine-page listener, but builds the Intent from the activity's context field.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;
import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;

/**
 * 打开 SecretSettingActivity
 */
public final class SecretSettingClickListener implements View.OnClickListener {

    private final AboutUsActivity activity;

    public SecretSettingClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.context, SecretSettingActivity.class));
    }
}
