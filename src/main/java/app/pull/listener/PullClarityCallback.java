/*
 * Handles the result of a clarity-change request for the pull page. On success, the clarity that
 * was sent is stored on the activity and in the view model. On failure, only a retry toast is
 * shown, and the old clarity stays.
 */
package app.pull.listener;

import app.net.common.ResultCallback;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;
import app.orientation.AppUtils;

/**
 * Result of the clarity request: on success the page keeps and shows the new clarity.
 */
public final class PullClarityCallback implements ResultCallback {
    private final PullActivity activity;
    private final String clarity;

    public PullClarityCallback(PullActivity activity, String clarity) {
        this.activity = activity;
        this.clarity = clarity;
    }

    @Override
    public void onSuccess(Object result) {
        // Both copies are set, so the activity field and the observed value name the same clarity.
        activity.clarity = clarity;
        activity.viewModel.clarity.setValue(clarity);
    }

    @Override
    public void onFailure(String code, String msg, String errorContent) {
        AppUtils.showToast(activity, "设置失败，请稍后重试");
    }
}
