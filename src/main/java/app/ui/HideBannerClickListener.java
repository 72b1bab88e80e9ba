/*
 * A click listener that hides the activity's banner layout with GONE, so the banner also stops
 * taking up layout space.
 */
package app.ui;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.MainActivity;

public final class HideBannerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        activity.binding.bannerLayout.setVisibility(View.GONE);
    }

    public HideBannerClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
