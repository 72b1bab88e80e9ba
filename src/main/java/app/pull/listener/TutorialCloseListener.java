/*
 * Closes the tutorial activity on any click by calling finish on it. The clicked view is not used.
 */
package app.pull.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.home.TutorialActivity;

public final class TutorialCloseListener implements View.OnClickListener {

    public final TutorialActivity activity;

    public TutorialCloseListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
