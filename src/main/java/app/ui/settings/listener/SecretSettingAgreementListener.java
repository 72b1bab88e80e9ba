/*
 * Click listener on the SecretSetting screen that opens WebViewActivity through its launcher with
 * type 4. SecretSettingPolicyListener does the same with 5, so the two differ only in that number.
 */
package app.ui.settings.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.WebViewActivity;
import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;

/**
 * 监听器：打开 WebViewActivity（类型 4）
 */
public final class SecretSettingAgreementListener implements View.OnClickListener {

    // 持有外部 Activity 的引用
    public final SecretSettingActivity activity;

    // 构造函数：强制传入外部 Activity 实例
    public SecretSettingAgreementListener(SecretSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 调用 WebViewActivity.launcher，参数为 4
        WebViewActivity.launcher(activity, 4);
    }
}
