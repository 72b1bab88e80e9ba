/*
 * Runnable that applies stored layout params to the protractor focus view and then makes it
 * visible, so the view appears at its new size and position.
 */
package app.tool.listener;

import android.view.View;
import android.view.ViewGroup;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;

public final class ProtractorLayoutRunnable implements Runnable {

    public final ProtractorRuleActivity activity;

    /**
     * These params are captured when the runnable is built and applied as they are when it runs.
     */
    public final ViewGroup.LayoutParams layoutParams;

    // 构造函数，接收 Activity 和布局参数
    public ProtractorLayoutRunnable(ProtractorRuleActivity activity, ViewGroup.LayoutParams layoutParams) {
        this.activity = activity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void run() {
        // 设置对焦框布局参数，并显示
        activity.getBinding().focusView.setLayoutParams(layoutParams);
        // Visibility is set after the params so the view is never shown with its old layout.
        activity.getBinding().focusView.setVisibility(View.VISIBLE);
    }
}
