package app.main.module.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for posting view work from other threads.
 */
public final class HandlerUtils {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
