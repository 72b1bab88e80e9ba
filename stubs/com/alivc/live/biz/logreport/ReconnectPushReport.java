// Stand-in for the report of a push reconnected to a new URL to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class ReconnectPushReport {
    public static final LiveLogEvent EVENT_ID = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "reconnectPush";

    public static class Builder {
    }

    private ReconnectPushReport() {
    }

    public static Map<String, String> build(Builder builder) {
        return ReportMaps.of(builder);
    }
}
