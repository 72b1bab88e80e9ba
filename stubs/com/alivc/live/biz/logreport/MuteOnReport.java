// Stand-in for the report of a muted microphone to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

public final class MuteOnReport {
    public static final LogEvent MUTE_ON_EVENT = LogEvent.action;
    public static final String MUTE_ON_MESSAGE = "muteOn";

    private MuteOnReport() {
    }
}
