/*
 * Click handler on the Mine page that starts SecretSettingActivity with an explicit Intent built
 * from the fragment's context.
 */
package app.mine.listener;

import android.content.Intent;
import android.view.View;

import com.lordadex.sjjkkjkh.ui.mine.MineFragment;
import com.lordadex.sjjkkjkh.ui.sdkInfo.SecretSettingActivity;

/**
 * 打开 SecretSettingActivity
 */
public final class MineSecretSettingClickListener implements View.OnClickListener {

    private final MineFragment fragment;

    public MineSecretSettingClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException when the fragment is not attached, unlike
        // the getContext calls in the web-page listeners.
        fragment.startActivity(new Intent(fragment.requireContext(), SecretSettingActivity.class));
    }
}
