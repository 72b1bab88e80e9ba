// Stand-in for the report of a restarted push to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class PushRestartedReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.event);
    public static final String EVENT_NAME = "pushRestarted";

    public static class Params {
    }

    public static final LiveLogEvent EVENT_ID = EVENT;
    public static final String EVENT_CATEGORY = EVENT_NAME;
    public static Map<String, String> buildArgs(Params params) {
        return toMap(params);
    }

    private PushRestartedReport() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
