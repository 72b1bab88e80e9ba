package com.alivc.live.pusher.rtc;

import java.util.HashMap;

/**
 * The options the RTC engine is created with; RtcTypeConverter.toOptionsString writes them out.
 */
public class EngineOptions {
    public boolean interactiveMode = false;
    public boolean externalMainStream = false;
    public boolean audioOnly = false;
    public boolean hardwareEncode = false;
    public boolean useHevc = false;
    public boolean useAac = false;
    public boolean resolution1080p = false;
    public final HashMap<String, String> extras = new HashMap<>();
}
