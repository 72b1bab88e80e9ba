// Stand-in for the RTC engine's encoder settings of a mixed stream (see AliRtcEngine).
package com.alivc.rtc;

public class AliRtcLiveTranscodingEncodeParam {
    public AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate audioSamplerate = AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate.AliRtcLiveTranscoding_HZ_48000;
    public int audioChannels = 1;
    public int audioBitrate;
    public int videoWidth;
    public int videoHeight;
    public int videoFramerate;
    public int videoBitrate;
    public int videoGop;
    public AliRtcEngine.AliRtcLiveTranscodingVideoCodec videoCodec = AliRtcEngine.AliRtcLiveTranscodingVideoCodec.AliRtcLiveTranscodingVideoCodec_H264;
}
