// Stand-in for the report of the licence in use to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class LicenseReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.biz);
    public static final String EVENT_NAME = "license";

    public static class Params {
        public String licenseId, licenseName, licenseType;
    }

    public static final LiveLogEvent LICENSE_EVENT = EVENT;
    public static class ReportInfo {
        public int code;
        public long expireTime;
        public String type;
    }
    /** The licence fields as one JSON object. */
    public static String toJson(ReportInfo info) {
        return new org.json.JSONObject(ReportMaps.of(info)).toString();
    }

    private LicenseReport() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
