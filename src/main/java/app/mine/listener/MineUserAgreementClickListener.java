/*
 * Click handler that launches WebViewActivity with type 0 from the fragment's context. The
 * privacy-policy listener calls the same launcher with type 1.
 */
package app.mine.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.WebViewActivity;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;

/**
 * 打开网页页面，类型 0
 */
public final class MineUserAgreementClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public MineUserAgreementClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getContext returns null when the fragment is detached, and that null is passed to the
        // launcher as is.
        WebViewActivity.launcher(fragment.getContext(), 0);
    }
}
