/*
 * Passes each observed push on/off value to the camera fragment's setPushing unchanged, null
 * included, with no checks of its own.
 */
package app.pull.listener;

import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.ui.home.CameraFragment;

public final class CameraToggleObserver implements Observer<Boolean> {

    public final CameraFragment fragment;

    public CameraToggleObserver(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean it) {
        // 设置推流
        fragment.setPushing(it);
    }
}
