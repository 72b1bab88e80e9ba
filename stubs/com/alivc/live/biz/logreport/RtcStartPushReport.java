// Stand-in for the report of a restarted push to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class RtcStartPushReport {
    public static final LiveLogEvent EVENT_TYPE = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "restartPush";

    private RtcStartPushReport() {
    }

    public static Map<String, String> buildParams(PushStartEvent.StartPushParams params) {
        return ReportMaps.of(params);
    }
}
