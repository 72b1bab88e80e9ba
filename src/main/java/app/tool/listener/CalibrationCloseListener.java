/*
 * Close button for calibration. It stores a scale of 1.0 and then leaves the screen.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.CalibrationActivity;

import app.orientation.AppUtils;

public final class CalibrationCloseListener implements View.OnClickListener {

    public final CalibrationActivity activity;

    // 构造函数，接收 Activity
    public CalibrationCloseListener(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reset is saved before going back, so the factor of one is stored even though the
        // screen closes right after.
        AppUtils.saveCalibrationScale(activity, 1.0f);
        activity.onBackPressed();
    }
}
