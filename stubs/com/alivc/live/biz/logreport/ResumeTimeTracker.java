// Stand-in for the report of a paused push to the vendor's log server: it keeps the time of the
// last pause (the resume report measures the pause from it) and builds the report's parameters;
// LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class ResumeTimeTracker {
    public static final LiveLogEvent PAUSE_EVENT_ID = new LiveLogEvent(LogEvent.action);
    public static final String PAUSE_EVENT_TYPE = "pause";

    /** Time of the last pause in ms (System.currentTimeMillis), 0 when none is pending. */
    public static volatile long lastPauseTime = 0L;

    public static class PauseEventParams {
        public boolean isSync;
        public String uploadedSize, publishTime;
    }

    public static final LiveLogEvent EVENT_ID = PAUSE_EVENT_ID;
    public static final String EVENT_NAME = PAUSE_EVENT_TYPE;
    public static class Builder {
    }
    public static Map<String, String> build(Builder builder) {
        return ReportMaps.of(builder);
    }

    private ResumeTimeTracker() {
    }

    public static Map<String, String> buildPauseEvent(PauseEventParams params) {
        return ReportMaps.of(params);
    }
}
