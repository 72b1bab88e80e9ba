// Stand-in for the report of the flash switch to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class LiveEventLogs {
    public static final LiveLogEvent eventId = new LiveLogEvent(LogEvent.action);
    public static final String eventName = "flash";

    public static class LiveEventParams {
        public boolean enabled;
    }

    public static final LiveLogEvent EVENT_SET_FLASH = eventId;
    public static final String CATEGORY_SET_FLASH = eventName;
    public static Map<String, String> toReportArgs(LiveEventParams params) {
        return buildParams(params);
    }

    private LiveEventLogs() {
    }

    public static Map<String, String> buildParams(LiveEventParams params) {
        return ReportMaps.of(params);
    }
}
