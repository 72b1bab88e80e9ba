// Stand-in for the report of the periodic heartbeat to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class HeartBeatEvent {
    public static final LiveLogEvent EVENT_TYPE = new LiveLogEvent(LogEvent.biz);
    public static final String EVENT_NAME = "heartBeat";

    public static class HeartBeatParams {
        public String heartBeatInfo;
    }

    private HeartBeatEvent() {
    }

    public static Map<String, String> buildParams(HeartBeatParams params) {
        return ReportMaps.of(params);
    }
}
