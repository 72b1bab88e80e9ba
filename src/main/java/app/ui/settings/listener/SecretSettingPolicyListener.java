/*
 * Click listener on the SecretSetting screen that opens WebViewActivity through its launcher with
 * type 5. It matches SecretSettingAgreementListener except for that number.
 */
package app.ui.settings.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.WebViewActivity;
import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;

/**
 * 监听器：打开 WebViewActivity（类型 5）
 */
public final class SecretSettingPolicyListener implements View.OnClickListener {

    // 持有外部 Activity 的引用
    public final SecretSettingActivity activity;

    // 构造函数：强制传入外部 Activity 实例
    public SecretSettingPolicyListener(SecretSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 调用 WebViewActivity.launcher，参数为 5
        WebViewActivity.launcher(activity, 5);
    }
}
