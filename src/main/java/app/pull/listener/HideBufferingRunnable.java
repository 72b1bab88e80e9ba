/*
 * Runnable for PullActivity that hides both the content layout and the action text. The two other
 * runnables here show one of these same views.
 */
package app.pull.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.home.PullActivity;

public final class HideBufferingRunnable implements Runnable {

    private final PullActivity activity;

    public HideBufferingRunnable(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.linearContent.setVisibility(View.GONE);
        activity.binding.actionText.setVisibility(View.GONE);
    }
}
