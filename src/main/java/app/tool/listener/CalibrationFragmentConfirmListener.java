/*
 * Confirm button for the calibration fragment. It saves the ruler view's current scale, then runs
 * the fragment's close callback if one is set.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.CalibrationFragment;

import app.orientation.AppUtils;

public final class CalibrationFragmentConfirmListener implements View.OnClickListener {
    public final CalibrationFragment calibrationFragment;

    public CalibrationFragmentConfirmListener(CalibrationFragment calibrationFragment) {
        this.calibrationFragment = calibrationFragment;
    }

    @Override
    public void onClick(View v) {
        // The scale is read at click time, so the value the ruler shows on confirm is what gets
        // stored. The save happens even when no callback is set.
        AppUtils.saveCalibrationScale(calibrationFragment.getContext(), calibrationFragment.getBinding().rulerView.getCurrentScale());

        // 触发回调
        if (calibrationFragment.onCloseCallback != null) {
            calibrationFragment.onCloseCallback.invoke();
        }
    }

}
