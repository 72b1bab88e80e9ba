/*
 * Receives the result of the SDK logout request for AboutUsActivity. Success asks HHADSDK for
 * fresh user info; failure only shows the SDK's message as a toast.
 */
package app.mine.listener;

import app.orientation.AppUtils;
import com.hhjz.adlib.HHADSDK;
import com.hhjz.adlib.adUtils.interceptors.RequestResultListener;
import com.lordadex.sjjkkjkh.ui.mine.AboutUsActivity;

public class LogoutResultListener implements RequestResultListener {

    private final AboutUsActivity activity;

    public LogoutResultListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        HHADSDK.getUserInfo(activity);
    }

    /**
     * A failure shows the SDK's message.
     */
    @Override
    public void error(String msg) {
        AppUtils.showToast(activity, msg);
    }
}
