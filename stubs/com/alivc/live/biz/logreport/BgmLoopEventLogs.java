// Stand-in for the report of the background-music loop switch to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.biz.logreport.core.ReportMaps;
import com.alivc.live.pusher.AlivcLivePushConstants.LiveLogEvent;
import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

import java.util.Map;

public final class BgmLoopEventLogs {
    public static final LiveLogEvent eventId = new LiveLogEvent(LogEvent.action);
    public static final String eventName = "bgmLoop";

    public static class BgmLoopEventParams {
        public boolean loop;
    }

    private BgmLoopEventLogs() {
    }

    public static Map<String, String> buildParams(BgmLoopEventParams params) {
        return ReportMaps.of(params);
    }
}
