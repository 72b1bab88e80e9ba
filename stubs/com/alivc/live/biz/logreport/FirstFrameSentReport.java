// Stand-in for the report of the first audio and video frames sent, with the push settings to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class FirstFrameSentReport {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.event);
    public static final String EVENT_NAME = "firstFrameSent";

    public static class Params {
        public int first, second;
        public String resolution, audioChannels;
        public boolean audioOnly, videoOnly, hardEncode;
        public int waterMarkCount;
        public boolean pushMirror;
        public int fps, initialVideoBitrate, targetVideoBitrate, minVideoBitrate, audioSampleRate, previewOrientation, cameraType;
        public boolean flash;
        public int connectRetryCount, connectRetryInterval;
        public boolean previewMirror;
        public int videoGop, totalRetrySeconds;
    }

    private FirstFrameSentReport() {
    }

    public static Map<String, String> toMap(Params params) {
        return ReportMaps.of(params);
    }
}
