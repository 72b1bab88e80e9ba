// Part of the log-report stand-in: turns a report's parameter object into the string map a record
// carries (one entry per public field; null parameters give an empty map).
package com.alivc.live.biz.logreport.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ReportMaps {
    private ReportMaps() {
    }

    public static Map<String, String> of(Object params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        for (Field field : params.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                map.put(field.getName(), String.valueOf(field.get(params)));
            } catch (IllegalAccessException e) {
                map.put(field.getName(), "");
            }
        }
        return map;
    }
}
