// Stand-in for the report of a system (device) error to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class SystemErrorReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.error);
    public static final String EVENT_NAME = "systemError";

    public static class Params {
        public long uploadedSize, publishTime;
        public int errorCode;
        public String errorMsg;
    }

    public static final LiveLogEvent EVENT_ID = EVENT;
    public static class Builder {
        public int code;
        public String message;
    }
    public static Map<String, String> build(Builder builder) {
        return ReportMaps.of(builder);
    }

    private SystemErrorReport() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
