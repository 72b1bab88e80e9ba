// Stand-in for the report of a push start, with the push settings to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class PushStartEvent {
    public static final LiveLogEvent EVENT_TYPE = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "startPush";

    public static class StartPushParams {
        public boolean success;
        public boolean hardEncode;
        public String audioChannels;
        public int initialBitrate, targetBitrate, minBitrate, sampleRate, videoGop, connectTimeoutSeconds;
        public boolean pushResult;
        public String videoDurationFromCaptureToUpload, audioDurationFromCaptureToUpload, resolution, audioChannel;
        public boolean audioOnly, videoOnly, hardwareEncode;
        public int waterMarkCount;
        public boolean pushMirror;
        public int fps, initialVideoBitrate, targetVideoBitrate, minVideoBitrate, audioSampleRate, previewOrientation, cameraType;
        public boolean flash;
        public int connectRetryCount, connectRetryInterval;
        public boolean previewMirror;
        public int videoEncodeGop, maxReconnectDuration;
    }


    private PushStartEvent() {
    }

    public static Map<String, String> buildParams(StartPushParams params) {
        return ReportMaps.of(params);
    }
}
