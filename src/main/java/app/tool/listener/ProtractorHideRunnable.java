/*
 * Runnable that sets the protractor screen's focus view to GONE, the same as
 * ProtractorDelayHideRunnable. The view is removed from layout, not just made invisible.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;

public final class ProtractorHideRunnable implements Runnable {

    public final ProtractorRuleActivity activity;

    // 构造函数，接收 Activity
    public ProtractorHideRunnable(ProtractorRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 隐藏对焦框
        activity.getBinding().focusView.setVisibility(View.GONE);
    }
}
