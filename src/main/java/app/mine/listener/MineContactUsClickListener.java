/*
 * Click handler that opens the contact-us activity, started from the fragment it was created with.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.ContactUsActivity;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;

/**
 * 联系我们点击
 */
public final class MineContactUsClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public MineContactUsClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws if the fragment is no longer attached, so a late click fails
        // instead of passing a null context.
        fragment.startActivity(new Intent(fragment.requireContext(), ContactUsActivity.class));
    }
}
