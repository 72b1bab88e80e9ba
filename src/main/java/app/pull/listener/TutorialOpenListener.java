/*
 * Opens TutorialActivity from the monitor fragment on click, using an explicit intent built with
 * the fragment's context.
 */
package app.pull.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.home.MonitorFragment;
import com.lordadex.sjjkkjkh.ui.home.TutorialActivity;

public final class TutorialOpenListener implements View.OnClickListener {

    public final MonitorFragment fragment;

    public TutorialOpenListener(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        // requireContext throws IllegalStateException if the fragment is detached, and then no
        // activity is started.
        Context context = fragment.requireContext();
        context.startActivity(new Intent(context, TutorialActivity.class));
    }
}
