// Stand-in for the report of a resolution change to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class ResolutionChangeReport {
    public static final LiveLogEvent EVENT_ID = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_CATEGORY = "changeResolution";

    public static class ResolutionChangeParams {
        public String fromResolution, toResolution;
    }

    public static final LiveLogEvent EVENT_TYPE = EVENT_ID;
    public static final String EVENT_NAME = EVENT_CATEGORY;
    public static Map<String, String> buildParams(ResolutionChangeParams params) {
        return toReportData(params);
    }

    private ResolutionChangeReport() {
    }

    public static Map<String, String> toReportData(ResolutionChangeParams params) {
        return ReportMaps.of(params);
    }
}
