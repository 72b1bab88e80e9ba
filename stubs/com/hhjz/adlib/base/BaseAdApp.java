// Stand-in for the ad and sign-in SDK's application base (com.hhjz.adlib): it starts no ad or sign-in service.
package com.hhjz.adlib.base;

import android.app.Application;

import com.hhjz.pdlib.AppStartPrivacyBuilder;

/**
 * The settings the app hands to the SDK; the stand-in reads none of them.
 */
public abstract class BaseAdApp extends Application {
    public abstract boolean isDebug();

    public abstract String getWxAppId();

    public abstract String getWxAppSecret();

    public abstract String getAppPackageName();

    public abstract String getAppName();

    public abstract AppStartPrivacyBuilder.DialogTheme getAppStartTheme();

    public abstract boolean getOneKeyLoginShowPrivacyCheckBox();

    public abstract String[] getNoInterActivities();

    public abstract String getAdFlavor();

    public abstract String getMainActivityName();

    public abstract Class getSplashActivityClass();

    public abstract String getUmengFlavor();

    public abstract String getFlavor();

    public abstract String getUserServiceUrl();

    public abstract String getSecretServiceUrl();

    public abstract String getVipServiceUrl();

    public abstract String getVipRuleUrl();

    public abstract int getDefaultVipType();

    public abstract String getVersionCode();
}
