/*
 * Click listener that finishes the activity hosting the FenBei fragment, which closes the whole
 * screen rather than only the fragment.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.FenBeiFragment;

public final class FenBeiCloseListener implements View.OnClickListener {

    public final FenBeiFragment fenBeiFragment;

    public FenBeiCloseListener(FenBeiFragment fenBeiFragment) {
        this.fenBeiFragment = fenBeiFragment;
    }

    @Override
    public void onClick(View v) {
        // requireActivity throws if the fragment is detached.
        fenBeiFragment.requireActivity().finish();
    }
}
