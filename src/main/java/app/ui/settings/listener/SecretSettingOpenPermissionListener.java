/*
 * Click listener that opens PermissionSettingActivity from the SecretSetting screen with an
 * explicit intent. The SecretSetting screen stays open underneath, so when
 * PermissionSettingCloseListener finishes the new screen, the user comes back here.
 */
package app.ui.settings.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.sdkInfo.PermissionSettingActivity;
import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;

/**
 * 监听器：跳转到权限设置页面
 */
public final class SecretSettingOpenPermissionListener implements View.OnClickListener {

    // 持有外部 Activity 的引用
    public final SecretSettingActivity activity;

    // 构造函数：强制传入外部 Activity 实例
    public SecretSettingOpenPermissionListener(SecretSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 使用外部 Activity 的 startActivity 方法跳转到 PermissionSettingActivity
        activity.startActivity(new Intent(activity, PermissionSettingActivity.class));
    }
}
