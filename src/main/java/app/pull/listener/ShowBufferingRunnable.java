/*
 * Runnable for PullActivity that shows the buffering text in actionText and hides the content
 * layout. ShowPlayerRunnable reverses both views.
 */
package app.pull.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.home.PullActivity;

public final class ShowBufferingRunnable implements Runnable {

    private final PullActivity activity;

    public ShowBufferingRunnable(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.actionText.setText("缓冲中...");
        activity.binding.linearContent.setVisibility(View.GONE);
        activity.binding.actionText.setVisibility(View.VISIBLE);
    }
}
