package com.alivc.live.biz.utils;

import java.util.Map;

/**
 * 读取原生统计 ("key:value|...") 拆出的字符串表
 */
public final class MapUtils {
    private MapUtils() {
    }

    /** @return the raw value, or "" when the key is missing or has no value */
    public static String getValue(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /** @return the value as an int, 0 when missing; a value that is not a number throws */
    public static int getInt(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
    }

    /** @return the value as a long, 0 when missing; a value that is not a number throws */
    public static long getLong(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null || value.isEmpty() ? 0L : Long.parseLong(value.trim());
    }

    /** @return the 8 bytes of the value, most significant first */
    public static byte[] toByteArray(long value) {
        return java.nio.ByteBuffer.allocate(8).putLong(value).array();
    }
}
