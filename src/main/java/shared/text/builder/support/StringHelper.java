package shared.text.builder.support;

import org.webrtc.utils.AlivcLog;

/**
 * 拼接日志文字
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Appends the value and writes the whole text to the info log under the tag.
     */
    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        AlivcLog.i(tag, builder.append(value).toString());
    }
}
