/*
 * Click listener that runs the calibration fragment's close callback, leaving any closing work to
 * whoever set that callback.
 */
package app.tool.listener;

import android.view.View;

import com.lordadex.sjjkkjkh.ui.tool.CalibrationFragment;

/**
 * 点击时触发 CalibrationFragment 的回调
 */
public final class CalibrationFragmentCallbackListener implements View.OnClickListener {
    public final CalibrationFragment calibrationFragment;

    public CalibrationFragmentCallbackListener(CalibrationFragment calibrationFragment) {
        this.calibrationFragment = calibrationFragment;
    }

    @Override
    public void onClick(View v) {
        // The callback is optional, so a click with no callback set does nothing.
        if (calibrationFragment.onCloseCallback != null) {
            calibrationFragment.onCloseCallback.invoke();
        }
    }
}
