/*
 * Handles the scan screen's result. On RESULT_OK it reads the codedContent extra as a device id. A
 * non-empty id is posted with the stored user id to addUserCamera, and MonitorAddCallback handles
 * the reply.
 */
package app.pull.listener;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.net.api.CameraApiProvider;
import app.orientation.AppUtils;
import com.lordadex.sjjkkjkh.ui.home.MonitorFragment;
import common.util.HttpUtils;

import java.util.HashMap;

public final class ScanResultCallback implements ActivityResultCallback<ActivityResult> {

    public final MonitorFragment fragment;

    public ScanResultCallback(MonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult it) {
        // Any result code other than RESULT_OK, such as a cancel, leaves the method with no toast
        // and no request.
        if (it.getResultCode() == Activity.RESULT_OK) {
            Intent intent = it.getData();
            // 获取Result
            String scanResult = null;
            // getData can return null, and then scanResult stays null and the empty-result branch
            // runs.
            if (intent != null) {
                scanResult = intent.getStringExtra("codedContent");
            }
            if (scanResult == null || scanResult.length() == 0) {
                // 未扫出可用设备号
                if (fragment.getActivity() != null) {
                    // The toast is skipped when fragment.getActivity() is null.
                    AppUtils.showToast(fragment.getActivity(), "未扫描到有效设备号");
                }
            } else {
                // 绑定摄像头
                String userId = AppUtils.getUserId(fragment.requireContext());
                // MonitorAddCallback receives both the fragment and the scanned id.
                MonitorAddCallback callback = new MonitorAddCallback(fragment, scanResult);
                // The body map carries exactly two keys, cameraId and userId, and is converted by
                // HttpUtils.toRequestBody. The reply is requested as a String.
                HashMap<String, Object> param = new HashMap<>();
                param.put("cameraId", scanResult);
                param.put("userId", userId);
                HttpUtils.request(
                        CameraApiProvider.getApi().addUserCamera(HttpUtils.toRequestBody(param)),
                        callback,
                        String.class
                );
            }
        }
    }
}
