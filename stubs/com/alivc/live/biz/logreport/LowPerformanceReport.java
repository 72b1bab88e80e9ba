// Stand-in for the report of a low-performance warning or an SDK error to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class LowPerformanceReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.error);
    public static final String EVENT_NAME = "lowPerformance";

    public static class Params {
        public int code;
        public String message;
        public long uploadedSize, publishTime;
        public int errorCode;
        public String errorMsg;
    }

    public static final LiveLogEvent EVENT_ID = EVENT;
    public static final String EVENT_CATEGORY = EVENT_NAME;
    public static Map<String, String> buildArgs(Params params) {
        return toMap(params);
    }

    private LowPerformanceReport() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
