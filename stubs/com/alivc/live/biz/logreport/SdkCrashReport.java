// Stand-in for the report of a native engine crash to the vendor's log server: it builds the
// report's parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SdkCrashReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.error);
    public static final String EVENT_NAME = "sdkCrash";

    private SdkCrashReport() {
    }

    public static Map<String, String> toMap(String crashInfo, String crashStack) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("crashInfo", crashInfo);
        map.put("crashStack", crashStack);
        return map;
    }
}
