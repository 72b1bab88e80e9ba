// Stand-in for the RTC engine's settings of a mixed stream: profile, background and panes.
package com.alivc.rtc;

import java.util.ArrayList;

public class AliRtcLiveTranscodingMixParam {
    public AliRtcEngine.AliRtcLiveTranscodingMediaProcessMode mediaProcessMode = AliRtcEngine.AliRtcLiveTranscodingMediaProcessMode.AliRtcLiveTranscodingNormal;
    public AliRtcEngine.AliRtcLiveTranscodingTaskProfile taskProfile;
    public int backgroundColor;
    public AliRtcEngine.AliRtcLiveTranscodingCropMode cropMode = AliRtcEngine.AliRtcLiveTranscodingCropMode.AliRtcLiveTranscodingCrop;
    public AliRtcLiveTranscodingEncodeParam encodeParam;
    public ArrayList<TranscodingUser> users = new ArrayList<>();
}
