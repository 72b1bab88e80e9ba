/*
 * Camera autofocus callback for the protractor screen. Whether or not focus succeeded, it posts a
 * runnable that hides the focus view.
 */
package app.tool.listener;

import android.hardware.Camera;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;

public final class ProtractorAutoFocusCallback implements Camera.AutoFocusCallback {

    public final ProtractorRuleActivity activity;

    // 构造函数，接收 Activity
    public ProtractorAutoFocusCallback(ProtractorRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * Posting to the view queues the hide on the UI thread instead of changing the view inside the
     * camera callback.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // 对焦结束后隐藏对焦框
        activity.getBinding().focusView.post(new ProtractorDelayHideRunnable(activity));
    }
}
