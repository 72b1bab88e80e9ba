// Stand-in for the report of background-music ear return switched to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import org.json.JSONObject;

public final class BgmEarsBackEvent {
    public static final LiveLogEvent EVENT_TYPE = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_ID = "bgmEarsBack";

    public static class EventInfo {
        public boolean enable;
    }

    private BgmEarsBackEvent() {
    }

    public static String toReportInfo(EventInfo info) {
        return new JSONObject(ReportMaps.of(info)).toString();
    }
}
