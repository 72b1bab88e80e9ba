/*
 * Acts on command codes from the camera view model's commandLiveData and dispatches each one to
 * the fragment. A null value falls through every branch and does nothing, and the clearing write
 * produces exactly such a value.
 */
package app.pull.listener;

import androidx.lifecycle.Observer;

import app.dialog.HighlightDialog;
import com.lordadex.sjjkkjkh.ui.home.CameraFragment;

public final class CameraStateObserver implements Observer<Integer> {

    public final CameraFragment fragment;

    public CameraStateObserver(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Integer it) {
        // The command is used up, so a recreated view does not run it again.
        if (it != null) fragment.viewModel.commandLiveData.setValue(null);
        // These nested checks dispatch by code. Codes 1, 2 and 6 go to sendCommand, 4 focuses the
        // camera, and 5 opens the black screen dialog. Code 3, any other number and null reach no
        // branch.
        if (it == null || it != 1){
            if (it == null || it != 2){
                if (it == null || it != 4){
                    if (it == null || it != 5){
                        if (it != null && it == 6){
                            fragment.sendCommand(6);
                        }
                    }else {
                        // 黑屏
                        HighlightDialog blackScreenDialog = new HighlightDialog(fragment.requireContext(), false, true, true, new BlackScreenListener());
                        blackScreenDialog.show();
                    }
                }else {
                    // 聚焦
                    fragment.focusCamera();
                }
            }else {
                fragment.sendCommand(2);
            }
        }else {
            fragment.sendCommand(1);
        }
    }
}
