// Stand-in for the report of background music started or stopped to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class AudioAccompanyEvent {
    public static final LiveLogEvent EVENT = new LiveLogEvent(LogEvent.action);
    public static final String EVENT_NAME = "bgm";

    public static class BgmStartParams {
        public boolean isSuccess;
        public com.alivc.live.pusher.AlivcLiveBGMConfig bgmConfig;
        public boolean enabled;
        public int bgmVolume, captureVolume;
    }

    public static final LiveLogEvent EVENT_TYPE = EVENT;
    public static Map<String, String> buildParams(BgmStartParams params) {
        return toMap(params);
    }

    private AudioAccompanyEvent() {
    }

    public static Map<String, String> toMap(BgmStartParams params) {
        return ReportMaps.of(params);
    }
}
