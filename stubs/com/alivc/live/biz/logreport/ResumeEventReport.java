// Stand-in for the report of a resumed push or screen capture to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class ResumeEventReport {
    public static final LiveLogEvent RESUME_EVENT_ID = new LiveLogEvent(LogEvent.action);
    public static final String RESUME_EVENT_TYPE = "resume";

    public static class ResumeEventParams {
        public boolean success;
        public long durationMs;
        public boolean isSync, isReconnect, hasUploadStats, hasPublishStats;
        public String uploadedSize, publishTime;
        public long pauseDuration;
    }

    public static final LiveLogEvent EVENT_TYPE = RESUME_EVENT_ID;
    public static final String EVENT_NAME = RESUME_EVENT_TYPE;
    public static Map<String, String> buildParams(ResumeEventParams params) {
        return buildResumeEvent(params);
    }

    private ResumeEventReport() {
    }

    public static Map<String, String> buildResumeEvent(ResumeEventParams params) {
        return ReportMaps.of(params);
    }
}
