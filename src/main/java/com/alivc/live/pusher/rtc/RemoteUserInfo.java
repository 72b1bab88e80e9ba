package com.alivc.live.pusher.rtc;

import com.alivc.rtc.AliRtcEngine;

/**
 * A remote user seen online in the channel, with the tracks and mute states last reported for it.
 */
public class RemoteUserInfo {
    public String userId = null;
    public String channelId = null;
    public boolean audioMuted = false;
    public boolean videoMuted = false;
    public boolean videoEnabled = true;
    public AliRtcEngine.AliRtcAudioTrack audioTrack = AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo;
    public AliRtcEngine.AliRtcVideoTrack videoTrack = AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo;

    @Override
    public String toString() {
        return "RemoteUserInfo{userId='" + userId + "', channelId='" + channelId + "', audioMuted=" + audioMuted
                + ", videoMuted=" + videoMuted + ", videoEnabled=" + videoEnabled + ", audioTrack=" + audioTrack
                + ", videoTrack=" + videoTrack + '}';
    }
}
