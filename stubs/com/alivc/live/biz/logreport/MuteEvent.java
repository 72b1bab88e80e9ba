// Stand-in for the report of muting the microphone to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class MuteEvent {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "mute";

    public static class Params {
    }

    private MuteEvent() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
