/*
 * Runnable for PullActivity that shows the content layout and hides the action text, undoing what
 * the buffering runnable did.
 */
package app.pull.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.home.PullActivity;

public final class ShowPlayerRunnable implements Runnable {

    private final PullActivity activity;

    public ShowPlayerRunnable(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.linearContent.setVisibility(View.VISIBLE);
        activity.binding.actionText.setVisibility(View.GONE);
    }
}
