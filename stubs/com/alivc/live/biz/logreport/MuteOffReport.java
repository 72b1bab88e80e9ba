// Stand-in for the report of an unmuted microphone to the vendor's log server: it builds the report's
// parameters from what the pusher passes; LiveEventReporter sends nothing.
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants.LogEvent;

public final class MuteOffReport {
    public static final LogEvent MUTE_OFF_EVENT = LogEvent.action;
    public static final String MUTE_OFF_MESSAGE = "muteOff";

    private MuteOffReport() {
    }
}
