// Stand-in for the report of a mixed-stream (transcoding) task state to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class LiveMixTranscodingReport {
    public static final LiveLogEvent EVENT_ID = new LiveLogEvent(LogEvent.event);

    public static class Params {
        public String taskId;
        public int state, errorCode;
    }

    private LiveMixTranscodingReport() {
    }

    public static Map<String, String> buildArgs(Params params) {
        return ReportMaps.of(params);
    }
}
