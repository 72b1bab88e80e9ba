package app.pull.listener;

import app.net.common.ResultCallback;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;
import app.orientation.AppUtils;

/**
 * Result of the 前后摄像头 request: on success the page keeps the sent value and shows it
 * ("0" is true, as the poll reads it).
 */
public final class PullCameraSwitchCallback implements ResultCallback {
    private final PullActivity activity;
    private final String value;

    public PullCameraSwitchCallback(PullActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        activity.pushStreamCamera = value;
        activity.viewModel.pushStreamCameraStatus.setValue("0".equals(value));
    }

    @Override
    public void onFailure(String code, String msg, String errorContent) {
        AppUtils.showToast(activity, "设置失败，请稍后重试");
    }
}
