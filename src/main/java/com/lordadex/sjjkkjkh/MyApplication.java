/*
 * Registers the application as a process-wide singleton and supplies fixed configuration to
 * BaseAdApp through overridden getters. onCreate must run before getInstance or the service-URL
 * getters are used, because they read the static instance set there. Most getters return
 * constants, null or empty strings. Only the package name, app name, main activity name and
 * service URLs are computed.
 */
package com.lordadex.sjjkkjkh;

import com.hhjz.adlib.base.BaseAdApp;
import com.hhjz.pdlib.AppStartPrivacyBuilder;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.HomeSplashActivity;
import com.lordadex.sjjkkjkh.ui.MainActivity;

import app.orientation.ServiceUrls;

public class MyApplication extends BaseAdApp {


    /**
     * Throws IllegalStateException until onCreate has assigned instance, so callers never receive
     * null.
     */
    public static MyApplication getInstance() {
        if (instance == null)
            throw new IllegalStateException("Not yet initialized");
        return instance;

    }

    public static MyApplication instance;
    public static String adFlavorTag = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate throws instead of replacing the stored object. Because super.onCreate
        // runs first, any call to getInstance made during that call would still throw.
        if (instance != null)
            throw new IllegalStateException("Not a singleton");
        instance = this;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getWxAppId() {
        return null;
    }

    @Override
    public String getWxAppSecret() {
        return null;
    }

    @Override
    public String getAppPackageName() {
        return getPackageName();
    }

    @Override
    public String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public AppStartPrivacyBuilder.DialogTheme getAppStartTheme() {
        return AppStartPrivacyBuilder.DialogTheme.WhiteBgAndBlueBt;
    }

    @Override
    public boolean getOneKeyLoginShowPrivacyCheckBox() {
        return false;
    }

    @Override
    public String[] getNoInterActivities() {
        return null;
    }

    @Override
    public String getAdFlavor() {
        return "";
    }

    @Override
    public String getMainActivityName() {
        // Returns only the simple name "MainActivity", without the package.
        return MainActivity.class.getSimpleName();
    }

    @Override
    public Class getSplashActivityClass() {
        return HomeSplashActivity.class;
    }

    @Override
    public String getUmengFlavor() {
        return "";
    }

    @Override
    public String getFlavor() {
        return "xiaomi";
    }

    @Override
    public String getUserServiceUrl() {
        // Passes the static instance rather than this, and that instance is null until onCreate
        // sets it.
        return ServiceUrls.userUrl(instance);
    }

    @Override
    public String getSecretServiceUrl() {
        return ServiceUrls.secretUrl(instance);
    }

    @Override
    public String getVipServiceUrl() {
        return "";
    }

    @Override
    public String getVipRuleUrl() {
        return "";
    }

    @Override
    public int getDefaultVipType() {
        return 0;
    }

    @Override
    public String getVersionCode() {
        return "1";
    }
}
