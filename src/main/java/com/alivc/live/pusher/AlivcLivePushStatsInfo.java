/*
 * Plain data holder with public mutable fields and no methods. On a new instance every numeric
 * field is 0, and both videoEncodeMode and rtcStats are null, so a reader should null-check those
 * two references before using them. Per-stage rates, bitrates, buffer counts and sizes are int.
 * Cumulative totals and timestamps, from totalFramesOfEncodedVideo through avPTSInterval, are long
 * so that large running totals fit. The interactive-mode figures sit in the nested RtcStats
 * holder, which keeps them apart from the shared fields.
 */
package com.alivc.live.pusher;

/**
 * 推流统计信息, 推流中每 2 秒回调一次 (onPushStatistics)
 */
@Visible
public class AlivcLivePushStatsInfo {
    public int videoCaptureFps;
    public int videoRenderFps;
    public int videoEncodeFps;
    public int videoUploadFps;
    public int audioEncodeFps;
    public int audioUploadFps;
    public int videoEncodeBitrate;
    public int audioEncodeBitrate;
    public int videoUploadBitrate;
    public int audioUploadBitrate;
    public int videoEncodeParam;
    /**
     * A reference field: unlike the numeric fields around it, it starts as null rather than 0.
     */
    public AlivcEncodeModeEnum videoEncodeMode;
    public int audioPacketsInUploadBuffer;
    public int videoPacketsInUploadBuffer;
    public int totalTimesOfDisconnect;
    public int totalTimesOfReconnect;
    public int videoDurationFromCaptureToUpload;
    public int audioDurationFromCaptureToUpload;
    public int currentUploadPacketSize;
    public int maxSizeOfVideoPacketsInBuffer;
    public int maxSizeOfAudioPacketsInBuffer;
    public int audioFrameInEncodeBuffer;
    public int videoFramesInEncodeBuffer;
    public int videoFramesInRenderBuffer;
    public int videoRenderConsumingTimePerFrame;
    public int totalDroppedAudioFrames;
    public int rtt;
    public int videoLostRate;
    public int audioLostRate;
    public int videoReSendBitRate;
    public int audioReSendBitRate;
    public int videoEncodingWidth;
    public int videoEncodingHeight;
    public int videoEncodingGopSize;
    public int audioCapturingSampleRate;
    public int audioCaptureVolume;
    public long totalFramesOfEncodedVideo;
    public long totalTimeOfEncodedVideo;
    public long currentUploadedVideoFramePts;
    public long currentUploadedAudioFramePts;
    public long previousVideoKeyFramePts;
    public long lastVideoPtsInBuffer;
    public long lastAudioPtsInBuffer;
    public long totalSizeOfUploadedPackets;
    public long totalTimeOfUploading;
    public long totalFramesOfUploadedVideo;
    public long totalDurationOfDroppingVideoFrames;
    public long totalTimesOfDroppingVideoFrames;
    public long lastVideoFramePTSInQueue;
    public long lastAudioFramePTSInQueue;
    public long avPTSInterval;
    /** 应用 CPU 占用 (%) */
    public float cpu;
    /** 应用内存占用 (MB) */
    public float memory;
    /** 推流协议, 见 LiveStreamType.getPublishType() */
    public int publishType;
    /** 互动模式的 RTC 统计 */
    public RtcStats rtcStats;

    /**
     * Static nested class, so it can be created without an outer instance. All its fields are long
     * and start at 0 until something assigns them.
     */
    public static class RtcStats {
        public long availableSendKbitrate;
        public long sentKbitrate;
        public long rcvdKbitrate;
        public long sentBytes;
        public long rcvdBytes;
        public long videoRcvdKbitrate;
        public long videoSentKbitrate;
        public long callDuration;
        public long sentLossRate;
        public long sentLossPkts;
        public long sentExpectedPkts;
        public long rcvdLossRate;
        public long rcvdLossPkts;
        public long rcvdExpectedPkts;
        public long lastMileDelay;
    }
}
