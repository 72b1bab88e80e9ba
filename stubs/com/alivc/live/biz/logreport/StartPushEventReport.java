// Stand-in for the report of a push started again by a reconnect to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class StartPushEventReport {
    public static final LiveLogEvent START_PUSH_EVENT_ID = new LiveLogEvent(LogEvent.action);
    public static final String START_PUSH_EVENT_TYPE = "reconnectPush";

    public static class StartPushEventParams {
        public String videoDuration, audioDuration;
    }

    private StartPushEventReport() {
    }

    public static Map<String, String> buildStartPushEvent(StartPushEventParams params) {
        return ReportMaps.of(params);
    }
}
