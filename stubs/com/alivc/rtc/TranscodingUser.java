// Stand-in for one pane of the RTC engine's mixed stream: whose stream, which part, where.
package com.alivc.rtc;

import java.util.List;

public class TranscodingUser {
    public String mUserId;
    public AliRtcEngine.AliRtcLiveTranscodingSourceType sourceType = AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
    public AliRtcEngine.AliRtcLiveTranscodingStreamType streamType = AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingOrigin;
    public int x;
    public int y;
    public int zOrder;
    public int width;
    public int height;
    public List<TranscodingImage> images;

    public String getUserId() {
        return mUserId;
    }
}
