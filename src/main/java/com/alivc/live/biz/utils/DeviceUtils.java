package com.alivc.live.biz.utils;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

/**
 * 本进程的 CPU 和内存占用
 */
public final class DeviceUtils {
    private static long lastCpuTime = -1;
    private static long lastWallTime = -1;

    private DeviceUtils() {
    }

    /**
     * @return CPU use of this process in percent of one core since the previous call (0 on the
     * first call)
     */
    public static synchronized float getCpuUsage(Context context) {
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        float usage = 0f;
        if (lastWallTime >= 0 && wall > lastWallTime) {
            usage = 100f * (cpu - lastCpuTime) / (wall - lastWallTime);
        }
        lastCpuTime = cpu;
        lastWallTime = wall;
        return usage;
    }

    /** @return Java heap in use by this process, in MB */
    public static float getMemoryUsage(Context context) {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024f * 1024f);
    }
}
