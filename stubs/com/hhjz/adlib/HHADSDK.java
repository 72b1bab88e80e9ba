// Stand-in for the ad and sign-in SDK (com.hhjz.adlib): it shows no ads and signs nobody in.
package com.hhjz.adlib;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.hhjz.adlib.adUtils.interceptors.ADSDKListener;
import com.hhjz.adlib.adUtils.interceptors.RequestResultListener;

public class HHADSDK {
    public static final int NO_AD = -1;

    /**
     * An interstitial: there is none, so the listener gets an error at once.
     */
    public static void loadInner(Context context, String slot, String label, ADSDKListener listener) {
        if (listener != null) {
            listener.error(NO_AD, "无广告");
        }
    }

    /**
     * A feed ad: the container stays empty and the listener gets an error.
     */
    public static void loadFeed(Context context, ViewGroup container, String slot, String label, ADSDKListener listener) {
        if (listener != null) {
            listener.error(NO_AD, "无广告");
        }
    }

    /**
     * Nobody is signed in, so signing out leaves the state as it is and succeeds.
     */
    public static void loginOut(Activity activity, RequestResultListener listener) {
        listener.success();
    }

    /**
     * Nobody is signed in, so there is no account to delete.
     */
    public static void deleteUser(Activity activity, RequestResultListener listener) {
        listener.error("未登录");
    }

    /**
     * Nobody is signed in: there is no user info to refresh.
     */
    public static void getUserInfo(Activity activity) {
    }
}
