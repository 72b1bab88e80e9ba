/*
 * Handles the result of a camera rename for the pull page. On success, the sent name goes to the
 * activity field and the name text, followed by a confirmation toast. On failure, only a toast is
 * shown, so the old name stays.
 */
package app.pull.listener;

import app.net.common.ResultCallback;
import com.lordadex.sjjkkjkh.ui.home.PullActivity;
import app.orientation.AppUtils;

/**
 * Result of the rename report: on success the page keeps and shows the new name.
 */
public final class PullNameCallback implements ResultCallback {
    private final PullActivity activity;
    private final String cameraName;

    /**
     * cameraName is the name that was sent, and it is applied only once the request succeeds.
     */
    public PullNameCallback(PullActivity activity, String cameraName) {
        this.activity = activity;
        this.cameraName = cameraName;
    }

    @Override
    public void onSuccess(Object result) {
        activity.cameraName = cameraName;
        activity.binding.nameText.setText(cameraName);
        AppUtils.showToast(activity, "修改成功");
    }

    @Override
    public void onFailure(String code, String msg, String errorContent) {
        AppUtils.showToast(activity, "修改名称失败，请稍后重试");
    }
}
