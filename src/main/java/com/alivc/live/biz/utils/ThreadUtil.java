/*
 * Schedules work on the Android main thread through a Handler bound to the main Looper, and builds
 * a worker pool once at class load. runOnMainThread runs a task inline when the caller is already
 * on the main thread, else hands it to postToMainThread. Both methods silently drop a null task.
 */
package com.alivc.live.biz.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtil {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is clamped to the range 2 to 4: with 8 CPUs, min(7, 4) = 4, and with one CPU,
     * max(2, 0) = 2.
     */
    private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    private static final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * The queue is bounded at 128, so threads beyond the core count up to maxPoolSize start only
     * after it fills, and tasks past that are rejected by the default policy.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
    private static final ThreadPoolExecutor executor;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "LivePush ThreadUtil #" + this.threadCounter.getAndIncrement());
        }
    };

    static {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS, workQueue, threadFactory);
        // Even core threads exit after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    public static void postToMainThread(@Nullable Runnable runnable) {
        if (null == runnable) {
            return;
        }

        mainHandler.post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(@Nullable Runnable runnable) {
        if (null == runnable) {
            return;
        }

        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
