/*
 * Click listener that hands a button press to the calibration activity's own back handling. It
 * does nothing else, so any extra back logic lives in the activity.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.CalibrationActivity;

public final class CalibrationBackListener implements View.OnClickListener {

    public final CalibrationActivity activity;

    // 构造函数，接收 Activity
    public CalibrationBackListener(CalibrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
