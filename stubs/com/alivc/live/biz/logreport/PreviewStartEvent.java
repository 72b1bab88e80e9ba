// Stand-in for the report of a preview start to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class PreviewStartEvent {
    public static final LiveLogEvent EVENT_CODE = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "startPreview";

    public static class PreviewStartParams {
        public boolean enabled;
        public boolean isSync;
    }

    public static final LiveLogEvent EVENT_ID = EVENT_CODE;
    public static final String EVENT_TYPE = EVENT_NAME;

    private PreviewStartEvent() {
    }

    public static Map<String, String> buildParams(PreviewStartParams params) {
        return ReportMaps.of(params);
    }
}
