// Stand-in for the report of the in-ear monitoring switch to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class EarsBackEventLogs {
    public static final LiveLogEvent eventId = new LiveLogEvent(LogEvent.action);
    public static final String eventName = "earsBack";

    public static class EarsBackEventParams {
        public boolean enabled;
    }

    private EarsBackEventLogs() {
    }

    public static Map<String, String> buildParams(EarsBackEventParams params) {
        return ReportMaps.of(params);
    }
}
