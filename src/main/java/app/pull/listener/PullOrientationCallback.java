package app.pull.listener;

import app.net.common.ResultCallback;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;
import app.orientation.AppUtils;

/**
 * Result of the 横竖屏 request: on success the page keeps the sent value and shows it
 * ("1" is true, as the poll reads it).
 */
public final class PullOrientationCallback implements ResultCallback {
    private final PullActivity activity;
    private final String value;

    public PullOrientationCallback(PullActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        activity.orientationStatus = value;
        activity.viewModel.orientationStatus.setValue("1".equals(value));
    }

    @Override
    public void onFailure(String code, String msg, String errorContent) {
        AppUtils.showToast(activity, "设置失败，请稍后重试");
    }
}
