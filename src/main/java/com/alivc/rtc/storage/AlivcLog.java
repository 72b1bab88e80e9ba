package com.alivc.rtc.storage;

import android.util.Log;

/**
 * Log lines of the RTC storage, share and internal helpers, written to the Android log.
 */
public class AlivcLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
