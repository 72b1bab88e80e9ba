package app.pull.listener;

import app.net.common.ResultCallback;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;
import app.orientation.AppUtils;

/**
 * Result of the 推流开关 request: on success the page keeps the sent value and shows it
 * ("0" is true, as the poll reads it).
 */
public final class PullPushSwitchCallback implements ResultCallback {
    private final PullActivity activity;
    private final String value;

    public PullPushSwitchCallback(PullActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        activity.pushStreamStatus = value;
        activity.viewModel.pushStreamStatus.setValue("0".equals(value));
    }

    @Override
    public void onFailure(String code, String msg, String errorContent) {
        AppUtils.showToast(activity, "设置失败，请稍后重试");
    }
}
