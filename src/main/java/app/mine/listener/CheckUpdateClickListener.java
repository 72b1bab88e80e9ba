/*
 * Click handler that makes no update check: each tap shows a fixed toast through AppUtils, using
 * the held MineFragment's context.
 */
package app.mine.listener;

import android.view.View;

import app.orientation.AppUtils;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;

/**
 * 检查更新：提示已是最新版本
 */
public final class CheckUpdateClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public CheckUpdateClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.showToast(fragment.getContext(), "当前已是最新版本");
    }
}
