// Stand-in for the RTC engine's settings of a single-user (not mixed) live stream.
package com.alivc.rtc;

public class AliRtcLiveTranscodingSingleParam {
    public AliRtcEngine.AliRtcLiveTranscodingSourceType sourceType;
    public AliRtcEngine.AliRtcLiveTranscodingStreamType streamType;
    public String userId;
}
