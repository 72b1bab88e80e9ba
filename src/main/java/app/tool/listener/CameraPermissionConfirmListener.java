package app.tool.listener;

import android.Manifest;
import app.dialog.TipDialogHelper;
import app.orientation.AppUtils;

import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

/**
 * Confirm on the camera explanation dialog: remembers the consent ("allow_camera"), so the dialog
 * is not shown again, then asks for the camera permission.
 */
public final class CameraPermissionConfirmListener implements TipDialogHelper.ConfirmListener {

    public final ToolFragment toolFragment;

    public final StartProtractorAction action;

    public CameraPermissionConfirmListener(ToolFragment toolFragment, StartProtractorAction action) {
        this.toolFragment = toolFragment;
        this.action = action;
    }

    @Override
    public void onConfirm() {
        AppUtils.prefs(toolFragment.requireContext()).edit().putBoolean("allow_camera", true).apply();
        new n.y.a.b.f0.e_2(toolFragment)
                .a(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionGrantConsumer(action, toolFragment));
    }
}
