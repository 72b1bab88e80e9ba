/*
 * Click handler on the Mine page that starts SuggestionActivity with an explicit Intent built from
 * the fragment's context.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.MineFragment;
import com.lordadex.sjjkkjkh.ui.mine.SuggestionActivity;

/**
 * 问题反馈点击
 */
public final class MineSuggestionClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public MineSuggestionClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is not attached when the tap
        // arrives.
        fragment.startActivity(new Intent(fragment.requireContext(), SuggestionActivity.class));
    }
}
