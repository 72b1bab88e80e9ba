/*
 * On click, asks AdHelper to show an interstitial ad with the number 7 and a label string, and
 * hands the follow-up to a MonitorAdListener built for the monitor fragment.
 */
package app.pull.listener;

import android.view.View;

import app.orientation.AdHelper;
import com.lordadex.sjjkkjkh.ui.home.MonitorFragment;

public final class ScanBindClickListener implements View.OnClickListener {

    public final MonitorFragment fragment;

    public ScanBindClickListener(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        AdHelper.getInstance().showInterstitialAd(fragment.requireContext(), 7, "点击绑定摄像头扫码确认插屏", new MonitorAdListener(fragment));
    }
}
