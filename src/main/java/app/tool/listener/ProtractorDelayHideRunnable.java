/*
 * Runnable that hides the protractor screen's focus view. ProtractorAutoFocusCallback posts it to
 * that view once autofocus finishes.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;

public final class ProtractorDelayHideRunnable implements Runnable {

    public final ProtractorRuleActivity activity;

    // 构造函数，接收 Activity
    public ProtractorDelayHideRunnable(ProtractorRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 隐藏对焦框
        activity.getBinding().focusView.setVisibility(View.GONE);
    }
}
