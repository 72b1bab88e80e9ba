// Stand-in for the report of unmuting the microphone to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class UnmuteEvent {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "unmute";

    public static class Params {
    }

    private UnmuteEvent() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
