package common.log.format.outline;

import org.webrtc.utils.AlivcLog;

/**
 * Writes one-value API log lines: a prefix, the value and an optional suffix.
 */
public final class ApiLog {
    private ApiLog() {
    }

    public static void logFlag(String prefix, boolean flag, String tag) {
        AlivcLog.i(tag, prefix + flag);
    }

    public static void logFlagBracketed(String prefix, boolean flag, String suffix, String tag) {
        AlivcLog.i(tag, prefix + flag + suffix);
    }

    public static void logIntBracketed(String prefix, int value, String suffix, String tag) {
        AlivcLog.i(tag, prefix + value + suffix);
    }
}
