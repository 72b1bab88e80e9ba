// Stand-in for the report of a push stop to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class PushStopEvent {
    public static final LiveLogEvent EVENT_CODE = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "stopPush";

    public static class PushStopParams {
        public String totalUploadedSize, totalPublishingTime;
    }

    public static final LiveLogEvent EVENT_ID = EVENT_CODE;
    public static final String EVENT_TYPE = EVENT_NAME;

    private PushStopEvent() {
    }

    public static Map<String, String> buildParams(PushStopParams params) {
        return ReportMaps.of(params);
    }
}
