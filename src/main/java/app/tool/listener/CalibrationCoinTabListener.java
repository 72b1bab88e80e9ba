/*
 * Click listener for the coin calibration tab. It shows the activity's container and, if a
 * fragment is attached, switches it to type 3.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.CalibrationActivity;
import com.lordadex.sjjkkjkh.ui.tool.CalibrationFragment;

public final class CalibrationCoinTabListener implements View.OnClickListener {

    public final CalibrationActivity activity;

    // 构造函数，接收 Activity
    public CalibrationCoinTabListener(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getBinding().container.setVisibility(View.VISIBLE);
        CalibrationFragment fragment = activity.fragment;
        // With no fragment set, only the container becomes visible and the fragment type stays as
        // it was.
        if (fragment != null) {
            fragment.updateForType(3);
        }
    }
}
