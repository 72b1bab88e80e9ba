/*
 * Handles the splash screen's login result. On success it hands the payload to LoginSaveRunnable
 * on the UI thread; on failure it goes straight to onLoginFinished and saves nothing.
 */
package app.ui;

import app.net.common.ResultCallback;

import com.lordadex.sjjkkjkh.ui.HomeSplashActivity;

public class HomeSplashResultCallback implements ResultCallback {
    public final HomeSplashActivity activity;

    @Override
    public void onSuccess(Object result) {

        activity.runOnUiThread(new LoginSaveRunnable(this, result));
    }

    @Override
    public void onFailure(String code, String msg, String errorContent) {
        activity.onLoginFinished();
    }

    public HomeSplashResultCallback(HomeSplashActivity activity) {
        this.activity = activity;
    }
}
