/*
 * Click handler that opens the about-us activity, started from the fragment it was created with.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;

/**
 * 关于我们点击
 */
public final class MineAboutUsClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public MineAboutUsClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws if the fragment is no longer attached, so a late click fails
        // instead of passing null.
        fragment.startActivity(new Intent(fragment.requireContext(), AboutUsActivity.class));
    }
}
