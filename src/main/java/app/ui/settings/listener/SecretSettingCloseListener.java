/*
 * Click listener that finishes the SecretSettingActivity it holds, closing that screen. It keeps a
 * strong reference to the activity for as long as the listener lives.
 */
package app.ui.settings.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;

/**
 * 监听器：关闭当前页面
 */
public final class SecretSettingCloseListener implements View.OnClickListener {

    // 持有外部 Activity 的引用
    public final SecretSettingActivity activity;

    // 构造函数：强制传入外部 Activity 实例
    public SecretSettingCloseListener(SecretSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 终止 SecretSettingActivity
        activity.finish();
    }
}
