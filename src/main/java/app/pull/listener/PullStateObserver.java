/*
 * Handles the integer commands posted to PullViewModel.command for PullActivity. Codes 1, 3, 4, 5
 * and 6 each call HttpUtils.updateCamera with the activity's stored camera fields, change exactly
 * one argument, and give the result to a callback that gets the new value. Code 2 closes the page.
 * Codes 7 and 8 check streamCode and then open the delete or rename dialog. A null command is
 * ignored; any other unknown code is cleared and does nothing.
 */
package app.pull.listener;

import androidx.lifecycle.Observer;

import java.util.Objects;

import app.dialog.RenameDialog;
import app.dialog.TwoButtonDialog;
import app.orientation.AppUtils;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;
import kotlin.text.StringsKt;
import common.util.HttpUtils;

/**
 * 根据 command 执行对应的摄像头操作
 */
public final class PullStateObserver implements Observer<Integer> {

    private final PullActivity activity;

    public PullStateObserver(PullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer command) {
        // Clearing the command below sends null back to this observer, and this guard ignores it.
        if (command == null) {
            return;
        }
        // The value is unboxed before the reset so the local copy survives it.
        int code = command;
        // The command is used up, so a recreated page (rotation) does not run it again.
        activity.viewModel.command.setValue(null);

        String clarityString;
        if (code == 1) {
            // 清晰度循环切换：3 -> 1，2 -> 3，其余 -> 2
            if ("3".equals(activity.viewModel.clarity.getValue())) {
                clarityString = "1";
            } else if ("2".equals(activity.viewModel.clarity.getValue())) {
                clarityString = "3";
            } else {
                clarityString = "2";
            }
            // Argument order is stream code, clarity, camera, electricity, push status, name, the
            // "0"/"1" flag, orientation, then 1. Only clarity differs from the stored fields here;
            // for example, a stored "2" sends "3".
            HttpUtils.updateCamera(activity.streamCode,
                    clarityString,
                    activity.pushStreamCamera,
                    activity.electricity,
                    activity.pushStreamStatus,
                    activity.cameraName,
                    "0",
                    activity.orientationStatus,
                    1,
                    new PullClarityCallback(activity, clarityString)
            );

        } else if (code == 2) {
            // The back image closes the page.
            activity.finish();

        } else if (code == 3) {
            // Only an explicit FALSE sends "0"; TRUE, or a value not yet set (null), sends "1".
            String pushStreamCameraStatus = Boolean.FALSE.equals(activity.viewModel.pushStreamCameraStatus.getValue()) ? "0" : "1";
            HttpUtils.updateCamera(activity.streamCode,
                    activity.clarity,
                    pushStreamCameraStatus,
                    activity.electricity,
                    activity.pushStreamStatus,
                    activity.cameraName,
                    "0",
                    activity.orientationStatus,
                    1,
                    new PullCameraSwitchCallback(activity, pushStreamCameraStatus)
            );

        } else if (code == 4) {
            // Same mapping as code 3: FALSE sends "0", and TRUE or null sends "1".
            String pushStreamStatus = Boolean.FALSE.equals(activity.viewModel.pushStreamStatus.getValue()) ? "0" : "1";
            HttpUtils.updateCamera(activity.streamCode,
                    activity.clarity,
                    activity.pushStreamCamera,
                    activity.electricity,
                    pushStreamStatus,
                    activity.cameraName,
                    "0",
                    activity.orientationStatus,
                    1,
                    new PullPushSwitchCallback(activity, pushStreamStatus)
            );

        } else if (code == 5) {
            // orientationStatus must hold a value, because unboxing null throws
            // NullPointerException, unlike the null-tolerant checks in codes 3 and 4.
            boolean readBack = activity.viewModel.orientationStatus.getValue();
            // Unlike codes 3 and 4, this sends the opposite of the stored flag: true sends "0",
            // false sends "1".
            String orientationStatus = readBack ? "0" : "1";
            HttpUtils.updateCamera(activity.streamCode,
                    activity.clarity,
                    activity.pushStreamCamera,
                    activity.electricity,
                    activity.pushStreamStatus,
                    activity.cameraName,
                    "0",
                    orientationStatus,
                    1,
                    new PullOrientationCallback(activity, orientationStatus)
            );

        } else if (code == 6) {
            // Identical to the stored state except the seventh argument, "1" instead of "0".
            // FocusCallback gets no new value to record.
            HttpUtils.updateCamera(activity.streamCode,
                    activity.clarity,
                    activity.pushStreamCamera,
                    activity.electricity,
                    activity.pushStreamStatus,
                    activity.cameraName,
                    "1",
                    activity.orientationStatus,
                    1,
                    new FocusCallback(activity)
            );

        } else if (code == 7) {
            // A missing or blank code shows a toast and stops before the dialog opens.
            if (activity.streamCode == null || StringsKt.isBlank(activity.streamCode)) {
                AppUtils.showToast(activity.getContext(), "数据异常，请稍后再试");
                return;
            }
            // After the guard this never throws. It fixes the checked code in a local for the
            // listener.
            String mCode = Objects.requireNonNull(activity.streamCode);
            // Arguments are the title, message, cancel text and confirm text, then three flags.
            // DeleteConfirmListener gets the checked stream code.
            new TwoButtonDialog(activity, "提示", "确认解除此摄像头吗？", "取消", "确认",
                    false,
                    true, true,
                    new DeleteConfirmListener(activity, mCode))
                    .show();

        } else if (code == 8) {
            // Same blank check as code 7, applied before the rename dialog opens.
            if (activity.streamCode == null || StringsKt.isBlank(activity.streamCode)) {
                AppUtils.showToast(activity.getContext(), "数据异常，请稍后再试");
                return;
            }
            String mCode = Objects.requireNonNull(activity.streamCode);
            // RenameCallback gets the same checked code, and the dialog opens at once.
            new RenameDialog(activity, new RenameCallback(activity, mCode)).show();
        }
    }
}
