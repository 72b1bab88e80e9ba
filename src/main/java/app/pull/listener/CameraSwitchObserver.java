/*
 * Shows which camera is in use on cameraSwitchText: true gives the front label and false gives the
 * rear label.
 */
package app.pull.listener;

import androidx.lifecycle.Observer;

import com.lordadex.sjjkkjkh.ui.home.CameraFragment;

/**
 * 切摄像头类型的观察者触发器
 */
public final class CameraSwitchObserver implements Observer<Boolean> {

    public final CameraFragment fragment;

    public CameraSwitchObserver(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean it) {
        // A null value throws a NullPointerException on unboxing here.
        if (it) {
            // 是前置
            fragment.binding.cameraSwitchText.setText("前置");
        }else {
            // 是后置
            fragment.binding.cameraSwitchText.setText("后置");
        }
    }
}
