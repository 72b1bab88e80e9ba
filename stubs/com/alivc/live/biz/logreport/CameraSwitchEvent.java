// Stand-in for the report of a camera switch to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class CameraSwitchEvent {
    public static final LiveLogEvent EVENT_CODE = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "switchCamera";

    public static class CameraSwitchParams {
        public boolean isFrontCamera;
        public boolean frontCamera;
    }

    public static final LiveLogEvent EVENT_ID = EVENT_CODE;
    public static final String EVENT_TYPE = EVENT_NAME;

    private CameraSwitchEvent() {
    }

    public static Map<String, String> buildParams(CameraSwitchParams params) {
        return ReportMaps.of(params);
    }
}
