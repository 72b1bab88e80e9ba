// Stand-in for the RTC engine's join credentials (see AliRtcEngine): the ids a push URL names.
package com.alivc.rtc;

public class AliRtcAuthInfo {
    public String appId;
    public String channelId;
    public String userId;
}
