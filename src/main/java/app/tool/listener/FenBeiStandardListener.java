/*
 * Click listener that opens BiaoZhunActivity from the FenBei fragment with an explicit intent.
 */
package app.tool.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.BiaoZhunActivity;
import com.lordadex.sjjkkjkh.ui.tool.FenBeiFragment;

public final class FenBeiStandardListener implements View.OnClickListener {

    public final FenBeiFragment fenBeiFragment;

    public FenBeiStandardListener(FenBeiFragment fenBeiFragment) {
        this.fenBeiFragment = fenBeiFragment;
    }

    @Override
    public void onClick(View v) {
        // The launch goes through the fragment's startActivity, with the fragment's activity as
        // the intent context.
        fenBeiFragment.startActivity(new Intent(fenBeiFragment.getActivity(), BiaoZhunActivity.class));
    }
}
