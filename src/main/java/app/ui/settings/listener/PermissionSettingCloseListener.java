/*
 * Click listener that closes the permission settings screen by finishing the
 * PermissionSettingActivity it holds, which returns to the screen below it.
 */
package app.ui.settings.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.sdkInfo.PermissionSettingActivity;

/**
 * 监听器：关闭当前页面
 */
public final class PermissionSettingCloseListener implements View.OnClickListener {

    // 持有外部 Activity 的引用
    public final PermissionSettingActivity activity;

    // 构造函数：强制传入外部 Activity 实例
    public PermissionSettingCloseListener(PermissionSettingActivity activity) {
        // The listener keeps a strong reference to the activity for as long as it lives.
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 终止 PermissionSettingActivity
        activity.finish();
    }
}
