/*
 * LiveData observer that sets PullActivity's camera-switch label: true shows the front text and
 * false shows the rear text.
 */
package app.pull.listener;

import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.ui.home.PullActivity;

public final class FrontBackLabelObserver implements Observer<Boolean> {

    private final PullActivity activity;

    public FrontBackLabelObserver(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean isFrontCam) {
        // Values must not be null, because unboxing a null Boolean here throws
        // NullPointerException.
        if (isFrontCam) {
            activity.binding.cameraSwitchText.setText("前置");
        } else {
            activity.binding.cameraSwitchText.setText("后置");
        }
    }
}
