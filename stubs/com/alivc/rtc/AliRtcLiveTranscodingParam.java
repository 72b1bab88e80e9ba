// Stand-in for the RTC engine's mixed-stream (transcoding) task settings (see AliRtcEngine).
package com.alivc.rtc;

public class AliRtcLiveTranscodingParam {
    public AliRtcEngine.AliRtcLiveTranscodingMixMode mixMode = AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingSINGLE;
    public AliRtcLiveTranscodingMixParam mixParam;
    public AliRtcLiveTranscodingSingleParam singleParam;
}
