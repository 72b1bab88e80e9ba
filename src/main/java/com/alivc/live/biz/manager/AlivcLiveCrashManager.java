/*
 * Installs one process-wide default uncaught exception handler that chains to whichever handler
 * was the default before. A second start is ignored while a handler is installed, and stop undoes
 * the install. Both methods are synchronized on the instance, so a start and a stop on one manager
 * cannot interleave.
 */
package com.alivc.live.biz.manager;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * Reports an uncaught exception of the app as an error event, then hands it on to the handler that
 * was installed before.
 */
public class AlivcLiveCrashManager {

    public interface EventCallback {
        void onEvent(AlivcLivePushConstants.LogEvent event, String content, HashMap<String, String> args);
    }

    /**
     * The default handler seen when start ran; may be null.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Non-null exactly between start and stop, so it also serves as the started flag.
     */
    private Thread.UncaughtExceptionHandler crashHandler;

    public synchronized void start(final String modeName, final EventCallback callback) {
        if (crashHandler != null) {
            return;
        }
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Copied into a final local so the lambda keeps the earlier handler even after stop clears
        // the field.
        final Thread.UncaughtExceptionHandler previous = previousHandler;
        crashHandler = (thread, error) -> {
            StringWriter trace = new StringWriter();
            // The stack trace is rendered into a string and sent as the stack arg.
            error.printStackTrace(new PrintWriter(trace));
            HashMap<String, String> args = new HashMap<>();
            args.put("mode", modeName);
            args.put("thread", thread.getName());
            args.put("stack", trace.toString());
            // A null callback skips reporting, but the error is still passed on below.
            if (callback != null) {
                callback.onEvent(AlivcLivePushConstants.LogEvent.error, "crash: " + error, args);
            }
            // Chaining lets the earlier default handler, such as the platform's, still run after
            // reporting.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** Puts back the earlier handler, unless another one was installed after this one. */
    public synchronized void stop() {
        if (crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
        crashHandler = null;
        previousHandler = null;
    }
}
