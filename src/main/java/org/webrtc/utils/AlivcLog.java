package org.webrtc.utils;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
public class AlivcLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
