/*
 * Click handler that launches WebViewActivity with type 1 from the fragment's context. The
 * user-agreement listener calls the same launcher with type 0.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.WebViewActivity;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;

/**
 * 打开网页页面，类型 1
 */
public final class MinePrivacyPolicyClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public MinePrivacyPolicyClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getContext returns null when the fragment is detached, and that null is passed to the
        // launcher as is.
        WebViewActivity.launcher(fragment.getContext(), 1);
    }
}
