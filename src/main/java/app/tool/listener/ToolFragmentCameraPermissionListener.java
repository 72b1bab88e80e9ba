/*
 * Click listener that puts StartProtractorAction behind the camera permission. If the stored
 * allow_camera flag is false, it builds and shows an explanation dialog whose confirm button hands
 * off to CameraPermissionConfirmListener with the action. If the flag is true, it requests CAMERA
 * directly and lets CameraPermissionRequestConsumer run the action or show a toast.
 */
package app.tool.listener;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.CancelClickListener;
import app.dialog.ConfirmClickListener;
import app.dialog.TipDialogHelper;

import com.lordadex.sjjkkjkh.databinding.DialogTipStyleTwoBinding;
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

public final class ToolFragmentCameraPermissionListener implements View.OnClickListener {

    public final ToolFragment toolFragment;

    // 构造函数，接收 ToolFragment
    public ToolFragmentCameraPermissionListener(ToolFragment toolFragment) {
        this.toolFragment = toolFragment;
    }

    @Override
    public void onClick(View v) {
        // A new action is built on each click and passed to whichever path runs.
        checkAllPermissions(new StartProtractorAction(toolFragment));
    }

    /**
     * 检查相机权限：未同意过说明时先弹出说明弹窗，否则直接请求权限
     */
    private void checkAllPermissions(StartProtractorAction action) {
        SharedPreferences share = toolFragment.getContext().getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE);
        // The flag defaults to false, so the explanation dialog shows until something stores true
        // under allow_camera.
        if (!share.getBoolean("allow_camera", false)) {
            // 相机
            TipDialogHelper tipDialogHelper = new TipDialogHelper(toolFragment.requireActivity());
            CameraPermissionConfirmListener confirmListener = new CameraPermissionConfirmListener(toolFragment, action);
            // The dialog and binding are built only when the helper has no dialog yet. That step
            // inflates the binding, creates a dialog that can be cancelled but ignores outside
            // touches, and wires the cancel button.
            if (tipDialogHelper.dialog == null) {
                DialogTipStyleTwoBinding binding = DialogTipStyleTwoBinding.inflate(LayoutInflater.from(tipDialogHelper.context));
                tipDialogHelper.binding = binding;
                Dialog dialog = new Dialog(tipDialogHelper.context);
                dialog.setContentView(tipDialogHelper.getBinding().getRoot());
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                tipDialogHelper.dialog = dialog;
                tipDialogHelper.getBinding().cancelButton.setOnClickListener(new CancelClickListener(tipDialogHelper));
            }
            // Title, message and the confirm listener are set on every show, outside the build
            // step, so they always match this click's action.
            tipDialogHelper.getBinding().titleText.setText("权限请求");
            tipDialogHelper.getBinding().messageText.setVisibility(View.VISIBLE);
            tipDialogHelper.getBinding().messageText.setText(
                    "开启相机权限是为了您正常使用相机功能，向您提供更好的使用体验。您可以取消，相机功能将不可用，但不影响其他功能的使用。");
            tipDialogHelper.getBinding().confirmButton.setOnClickListener(new ConfirmClickListener(tipDialogHelper, confirmListener));
            // The window is adjusted after show(). A null window skips the background and width
            // changes.
            tipDialogHelper.dialog.show();
            // 去掉弹窗背景并让宽度铺满
            Window window = tipDialogHelper.dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(null);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
            }
        } else {
            // The flag is already set, so the request goes straight through; the consumer runs the
            // action on a grant or shows a toast on a denial.
            new n.y.a.b.f0.e_2(toolFragment)
                    .a(Manifest.permission.CAMERA)
                    .subscribe(new CameraPermissionRequestConsumer(action, toolFragment));
        }
    }
}
