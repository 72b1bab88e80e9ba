/*
 * Mirrors the activity's orientation flag on orientationText: true shows the landscape label and
 * false shows the portrait label.
 */
package app.pull.listener;

import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.ui.home.PullActivity;

public final class OrientationObserver implements Observer<Boolean> {
    public final PullActivity activity;

    public OrientationObserver(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean it) {
        // A null value throws a NullPointerException on unboxing here.
        if (it) {
            // 横屏
            activity.binding.orientationText.setText("横屏");
        }else {
            // 竖屏
            activity.binding.orientationText.setText("竖屏");
        }
    }
}
