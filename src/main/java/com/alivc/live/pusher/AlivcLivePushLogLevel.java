/*
 * Each constant carries an int priority. Debug through Error match android.util.Log DEBUG 3 to
 * ERROR 6, All uses VERBOSE's 2, and None uses 8, which is above ASSERT's 7.
 */
package com.alivc.live.pusher;

/**
 * 日志级别, 取值同 android.util.Log
 */
@Visible
public enum AlivcLivePushLogLevel {
    AlivcLivePushLogLevelAll(2),
    AlivcLivePushLogLevelDebug(3),
    AlivcLivePushLogLevelInfo(4),
    AlivcLivePushLogLevelWarn(5),
    AlivcLivePushLogLevelError(6),
    AlivcLivePushLogLevelNone(8);

    private final int value;

    AlivcLivePushLogLevel(int value) {
        this.value = value;
    }

    /**
     * Returns the priority, not the ordinal: AlivcLivePushLogLevelWarn gives 5, while its ordinal
     * is 3.
     */
    public int getLevel() {
        return value;
    }
}
