// Stand-in for the report of a started push to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class PushStartedReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.event);
    public static final String EVENT_NAME = "pushStarted";

    public static class Params {
        public String pushUrl;
    }

    public static final LiveLogEvent EVENT_ID = EVENT;
    public static class Builder {
    }
    public static Map<String, String> build(Builder builder) {
        return ReportMaps.of(builder);
    }

    private PushStartedReport() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
