/*
 * Builds two descriptive strings from android.os.Build fields. One names both push modes and the
 * device's primary ABI, and the other names the manufacturer, model, Android release and API
 * level. The private constructor keeps the class static-only.
 */
package com.alivc.live.pusher;

import android.os.Build;

/**
 * SDK 和运行环境的说明, 初始化时写入日志
 */
@Visible
public final class AlivcLivePushInstance {
    private AlivcLivePushInstance() {
    }

    public static String getSdkBuildInfo() {
        // SUPPORTED_ABIS is in preference order, so index 0 is the device's primary ABI.
        return "live push sdk: basic and interactive modes, abi " + Build.SUPPORTED_ABIS[0];
    }

    public static String getSdkContextInfo() {
        // Example result: "device: <MANUFACTURER> <MODEL>, android 13 (api 33)". SDK_INT is an int
        // and is appended in decimal.
        return "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE
                + " (api " + Build.VERSION.SDK_INT + ")";
    }
}
