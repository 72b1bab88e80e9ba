/*
 * Runs on the UI thread after a successful login and first resets the cached fields of all three
 * ApiService clients, so each client rebuilds with fresh headers on its next getService. With a
 * non-null payload, it decodes the JSON into LoginInfo, stores the authorization token and user id
 * in the account preferences, and passes the info to HttpUtils. onLoginFinished is called on every
 * path that does not throw.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import common.util.HttpUtils;
import app.net.api.CameraApiClient;
import app.net.api.CameraApiProvider;
import app.net.api.CameraDetailApiClient;
import app.orientation.GsonHolder;

import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.bean.LoginInfo;

public final class LoginSaveRunnable implements Runnable {
    public final HomeSplashResultCallback owner;
    public final Object payload;

    @Override
    public final void run() {
        // The payload must be a String or null; any other type throws here.
        String json = (String) payload;

        // Drop cached clients so the next request picks up the new token
        CameraDetailApiClient.instance.cachedService = null;
        CameraDetailApiClient.instance.okHttpClient = null;
        // The interceptor must be cleared too, because BaseApiClient reads the token only when it
        // creates a new interceptor.
        CameraDetailApiClient.instance.headerInterceptor = null;

        CameraApiClient.instance.cachedService = null;
        CameraApiClient.instance.okHttpClient = null;
        CameraApiClient.instance.headerInterceptor = null;

        CameraApiProvider.instance.cachedService = null;
        CameraApiProvider.instance.okHttpClient = null;
        CameraApiProvider.instance.headerInterceptor = null;
        if (json != null) {
            LoginInfo loginInfo = GsonHolder.getInstance().getGson().fromJson(json, LoginInfo.class);
            Context context = MyApplication.getInstance();
            String authorization = loginInfo.getAuthorization();
            SharedPreferences.Editor tokenEditor = context.getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE).edit();
            tokenEditor.putString("token", authorization);
            // commit writes synchronously and returns only once the token is stored.
            tokenEditor.commit();
            Context userContext = MyApplication.getInstance();
            String userId = loginInfo.getUserId();
            SharedPreferences.Editor userEditor = userContext.getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE).edit();
            userEditor.putString("userId", userId);
            userEditor.commit();
            HttpUtils.setLoginInfo(loginInfo);
        }
        // This is called after the token is stored, so the activity can make authenticated
        // requests right away.
        owner.activity.onLoginFinished();
    }

    public LoginSaveRunnable(HomeSplashResultCallback owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
