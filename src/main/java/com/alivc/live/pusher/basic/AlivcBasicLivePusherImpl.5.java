package com.alivc.live.pusher.basic;

import android.content.Context;
import android.text.TextUtils;
import com.alivc.live.annotations.LiveStreamType;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.manager.StreamFrameCounter;
import com.alivc.live.biz.utils.DeviceUtils;
import com.alivc.live.biz.utils.MapUtils;
import com.alivc.live.biz.utils.UrlUtils;
import com.alivc.live.pusher.AlivcEncodeModeEnum;
import com.alivc.live.pusher.AlivcEncodeType;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePushVideoConfig;
import com.alivc.live.pusher.CalledByNative;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.concurrent.locks.ReentrantLock;
import org.webrtc.utils.AlivcLog;

/**
 * Pusher that forwards each call to a native pusher handle. Every forwarding method checks the
 * handle first and, if it is absent, returns a neutral value (null, false, -1 or nothing) instead
 * of throwing. getParameter, getVideoConfig, isSpeakerphoneOn and muteLocalCamera are not
 * supported here; they only log and return a fixed value.
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {
    /**
     * Fair lock, so threads waiting to init acquire it in arrival order.
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);
    /**
     * Volatile so the unlocked fast-path check in init sees a write made by another thread under
     * the lock.
     */
    private volatile boolean isInitialized = false;
    /**
     * Static, so every instance of this class shares one native handle; a null check here covers
     * all instances.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher;
    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE; // Pusher current status.
    private Context mContext = null;
    private AlivcLivePushConfig mAlivcLivePushConfig = null;
    private String mPushUrl = null;

    private final StreamFrameCounter audioStreamFrameCounter = new StreamFrameCounter("audio");
    /**
     * Only the byte-array input paths feed these counters; the pointer and texture paths do not.
     */
    private final StreamFrameCounter videoStreamFrameCounter = new StreamFrameCounter("video");

    /**
     * Returns null before init, and also when the native stats string is null or empty, rather
     * than an empty stats object.
     */
    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        if (mNativeAlivcLivePusher == null) {
            return null;
        }
        AlivcLivePushStatsInfo alivcLivePushStatsInfo = new AlivcLivePushStatsInfo();

        // Native stats arrive as "key:value|key:value|..."
        String statInfo = mNativeAlivcLivePusher.getPerformanceInfo();
        // An empty string goes straight to the final return null, the same as a missing one.
        if (statInfo != null && !"".equals(statInfo)) {
            HashMap<String, String> statsMap = new HashMap<>();
            // StringTokenizer skips empty tokens, so "a:1||b:2" yields two entries and a trailing
            // "|" adds nothing.
            StringTokenizer strTokenizer = new StringTokenizer(statInfo, "|");
            while (strTokenizer.hasMoreTokens()) {
                StringTokenizer tempStringToken = new StringTokenizer(strTokenizer.nextToken(), ":");
                // Only the first ":" splits, so "a:1:2" maps a to "1". A token with no ":" maps to
                // null, for example "a:1|b" gives {a:"1", b:null}. When a key repeats, the later
                // value wins.
                statsMap.put(tempStringToken.nextToken(), tempStringToken.hasMoreTokens() ? tempStringToken.nextToken() : null);
            }
            // An exception from any lookup ends the fill early. Fields set before it keep their
            // values, the rest keep their defaults, and the partly filled object is still
            // returned.
            try {
                alivcLivePushStatsInfo.videoCaptureFps = MapUtils.getInt(statsMap, "mVideoCaptureFps");
                alivcLivePushStatsInfo.audioEncodeBitrate = MapUtils.getInt(statsMap, "mAudioEncodeBitrate");
                alivcLivePushStatsInfo.videoRenderFps = MapUtils.getInt(statsMap, "mVideoRenderingFPS");
                alivcLivePushStatsInfo.audioEncodeFps = MapUtils.getInt(statsMap, "mAudioEncodeFps");
                // The native integer is used directly as the enum ordinal. A value outside the
                // array's range throws and ends the fill, via the catch below.
                alivcLivePushStatsInfo.videoEncodeMode = AlivcEncodeModeEnum.values()[MapUtils.getInt(statsMap, "mPresetVideoEncoderMode")];
                alivcLivePushStatsInfo.videoEncodeBitrate = MapUtils.getInt(statsMap, "mVideoEncodeBitrate");
                alivcLivePushStatsInfo.videoEncodeFps = MapUtils.getInt(statsMap, "mVideoEncodedFps");
                alivcLivePushStatsInfo.totalFramesOfEncodedVideo = MapUtils.getLong(statsMap, "mTotalFramesOfEncodedVideo");
                alivcLivePushStatsInfo.totalTimeOfEncodedVideo = MapUtils.getLong(statsMap, "mTotalTimeOfEncodedVideo");
                alivcLivePushStatsInfo.videoEncodeParam = MapUtils.getInt(statsMap, "mPresetVideoEncoderBitrate");
                alivcLivePushStatsInfo.audioUploadBitrate = MapUtils.getInt(statsMap, "mAudioUploadBitrate");
                alivcLivePushStatsInfo.videoUploadBitrate = MapUtils.getInt(statsMap, "mVideoUploadBitrate");

                alivcLivePushStatsInfo.audioPacketsInUploadBuffer = MapUtils.getInt(statsMap, "mAudioPacketsInBuffer");
                alivcLivePushStatsInfo.videoPacketsInUploadBuffer = MapUtils.getInt(statsMap, "mVideoPacketsInBuffer");

                alivcLivePushStatsInfo.videoUploadFps = MapUtils.getInt(statsMap, "mVideoUploadedFps");
                alivcLivePushStatsInfo.audioUploadFps = MapUtils.getInt(statsMap, "mAudioUploadingPacketsPerSecond");

                alivcLivePushStatsInfo.currentUploadedVideoFramePts = MapUtils.getLong(statsMap, "mCurrentlyUploadedVideoFramePts");
                alivcLivePushStatsInfo.currentUploadedAudioFramePts = MapUtils.getLong(statsMap, "mCurrentlyUploadedAudioFramePts");

                alivcLivePushStatsInfo.previousVideoKeyFramePts = MapUtils.getLong(statsMap, "mPreviousKeyFramePts");

                alivcLivePushStatsInfo.lastVideoPtsInBuffer = MapUtils.getLong(statsMap, "mLastVideoFramePTSInQueue");
                alivcLivePushStatsInfo.lastAudioPtsInBuffer = MapUtils.getLong(statsMap, "mLastAudioFramePTSInQueue");

                alivcLivePushStatsInfo.totalSizeOfUploadedPackets = MapUtils.getLong(statsMap, "mTotalSizeOfUploadedPackets");
                alivcLivePushStatsInfo.totalTimeOfUploading = MapUtils.getLong(statsMap, "mTotalTimeOfPublishing");

                alivcLivePushStatsInfo.totalFramesOfUploadedVideo = MapUtils.getLong(statsMap, "mTotalFramesOfVideoUploaded");

                alivcLivePushStatsInfo.totalDurationOfDroppingVideoFrames = MapUtils.getLong(statsMap, "mDropDurationOfVideoFrames");
                alivcLivePushStatsInfo.totalTimesOfDroppingVideoFrames = MapUtils.getLong(statsMap, "mTotalDroppedTimes");

                alivcLivePushStatsInfo.totalTimesOfDisconnect = MapUtils.getInt(statsMap, "mTotalNetworkDisconnectedTimes");
                alivcLivePushStatsInfo.totalTimesOfReconnect = MapUtils.getInt(statsMap, "mTotalNetworkReconnectedTimes");

                alivcLivePushStatsInfo.videoDurationFromCaptureToUpload = MapUtils.getInt(statsMap, "mVideoDurationFromCaptureToUpload");
                alivcLivePushStatsInfo.audioDurationFromCaptureToUpload = MapUtils.getInt(statsMap, "mAudioDurationFromCaptureToUpload");

                alivcLivePushStatsInfo.currentUploadPacketSize = MapUtils.getInt(statsMap, "mCurrentUploadingPacketSize");
                alivcLivePushStatsInfo.maxSizeOfVideoPacketsInBuffer = MapUtils.getInt(statsMap, "mMaxVideoPacketSize");
                alivcLivePushStatsInfo.maxSizeOfAudioPacketsInBuffer = MapUtils.getInt(statsMap, "mMaxAudioPacketSize");
                // Reads the same native keys as lastVideoPtsInBuffer and lastAudioPtsInBuffer
                // above, so each pair holds equal values.
                alivcLivePushStatsInfo.lastVideoFramePTSInQueue = MapUtils.getLong(statsMap, "mLastVideoFramePTSInQueue");
                alivcLivePushStatsInfo.lastAudioFramePTSInQueue = MapUtils.getLong(statsMap, "mLastAudioFramePTSInQueue");
                alivcLivePushStatsInfo.avPTSInterval = MapUtils.getLong(statsMap, "mAvPTSInterval");
                alivcLivePushStatsInfo.audioFrameInEncodeBuffer = MapUtils.getInt(statsMap, "mAudioFramesInEncoderQueue");
                alivcLivePushStatsInfo.videoFramesInEncodeBuffer = MapUtils.getInt(statsMap, "mVideoFramesInEncoderQueue");
                alivcLivePushStatsInfo.videoFramesInRenderBuffer = MapUtils.getInt(statsMap, "mVideoFramesInRenderQueue");
                alivcLivePushStatsInfo.videoRenderConsumingTimePerFrame = MapUtils.getInt(statsMap, "mVideoRenderConsumingTimePerFrame");
                alivcLivePushStatsInfo.totalDroppedAudioFrames = MapUtils.getInt(statsMap, "mTotalDroppedAudioFrames");
                alivcLivePushStatsInfo.rtt = MapUtils.getInt(statsMap, "mRtt");
                alivcLivePushStatsInfo.videoLostRate = MapUtils.getInt(statsMap, "mVideoLostRate");
                alivcLivePushStatsInfo.audioLostRate = MapUtils.getInt(statsMap, "mAudioLostRate");
                alivcLivePushStatsInfo.videoReSendBitRate = MapUtils.getInt(statsMap, "mVideoReSendBitRate");
                alivcLivePushStatsInfo.audioReSendBitRate = MapUtils.getInt(statsMap, "mAudioReSendBitRate");

                alivcLivePushStatsInfo.videoEncodingWidth = MapUtils.getInt(statsMap, "mVideoEncodingWidth");
                alivcLivePushStatsInfo.videoEncodingHeight = MapUtils.getInt(statsMap, "mVideoEncodingHeight");
                alivcLivePushStatsInfo.videoEncodingGopSize = MapUtils.getInt(statsMap, "mVideoEncodingGopSize");
                alivcLivePushStatsInfo.audioCapturingSampleRate = MapUtils.getInt(statsMap, "mAudioCapturingSampleRate");
                alivcLivePushStatsInfo.audioCaptureVolume = MapUtils.getInt(statsMap, "mAudioCaptureVolume");

                // CPU and memory come from the device, not from the native string, so they depend
                // on mContext having been set.
                alivcLivePushStatsInfo.cpu = (float) DeviceUtils.getCpuUsage(mContext);
                alivcLivePushStatsInfo.memory = DeviceUtils.getMemoryUsage(mContext);
                // publishType is chosen by URL prefix, with RTMP tested first. A URL matching
                // neither prefix, or an empty URL, leaves publishType at its default.
                if (!TextUtils.isEmpty(mPushUrl)) {
                    if (mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRtmp.getUrlPrefix())) {
                        alivcLivePushStatsInfo.publishType = LiveStreamType.AlivcLiveStreamRtmp.getPublishType();
                    } else if (mPushUrl.startsWith(LiveStreamType.AlivcLiveStreamRts.getUrlPrefix())) {
                        alivcLivePushStatsInfo.publishType = LiveStreamType.AlivcLiveStreamRts.getPublishType();
                    }
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return alivcLivePushStatsInfo;
        }
        return null;
    }

    @Override
    public String getLiveTraceId() {
        return mNativeAlivcLivePusher == null ? null : mNativeAlivcLivePusher.getPusherTraceId();
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getMaxZoom");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        // The camera is only open while previewing or pushing, so other states cannot be queried.
        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.getCameraMaxZoom();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return -1;
        }
    }

    @Override
    public String getParameter(final String key) {
        logUnsupportedAPICall("getParameter");
        // Unsupported here: returns an empty string rather than null.
        return "";
    }

    @Override
    public String getPushUrl() {
        return UrlUtils.formatUrl(mPushUrl);
    }

    @Override
    public int getSupportedMaxExposure() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getSupportedMaxExposure");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.getMaxExposureCompensation();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return -1;
        }
    }

    @Override
    public int getSupportedMinExposure() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getSupportedMinExposure");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return -1;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.getMinExposureCompensation();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return -1;
        }
    }

    @Override
    public AlivcEncodeType getVideoCodecType() {
        // Reads the codec from the stored config, so it returns null until init has stored one.
        if (mAlivcLivePushConfig != null) {
            return mAlivcLivePushConfig.getVideoEncodeType();
        }
        return null;
    }

    @Override
    public AlivcLivePushVideoConfig getVideoConfig() {
        logUnsupportedAPICall("getVideoConfig");
        return null;
    }

    /**
     * Repeated calls only log a warning; the first successful call wins.
     */
    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] init");
        // The unlocked check skips the lock once init has finished. The second check under the
        // lock stops two racing callers from both running doInit.
        if (isInitialized) {
            AlivcLog.w("AlivcLivePusherBasicImpl", "already initialized!");
        } else {
            mCallMethodLock.lock();
            try {
                if (!isInitialized) {
                    doInit(context, config);
                    // Set only after doInit returns. If doInit throws, the flag stays false,
                    // finally releases the lock, and a later init can retry.
                    isInitialized = true;
                    AlivcLog.i("AlivcLivePusherBasicImpl", "init: [end]");
                }
            } finally {
                mCallMethodLock.unlock();
            }
        }
    }

    /**
     * Returns false before init; otherwise it returns the native result.
     */
    public boolean inputMixAudioData(int trackId, byte[] data, int size, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.inputMixAudioData(trackId, data, size, pts);
    }

    public boolean inputMixAudioPtr(int trackId, long ptr, int size, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.inputMixAudioPtr(trackId, ptr, size, pts);
    }

    public void inputMixTexture(int trackId, int texture, int width, int height, long timeStampNs, int rotation) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputMixTexture(trackId, texture, width, height, timeStampNs, rotation);
    }

    public void inputMixVideoData(int trackId, byte[] data, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputMixVideoData(trackId, data, size, width, height, rotation, pts, format);
    }

    public void inputMixVideoPtr(int trackId, long ptr, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputMixVideoPtr(trackId, ptr, size, width, height, rotation, pts, format);
    }

    @Override
    public void inputStreamAudioData(byte[] data, int size, int sampleRate, int channel, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamAudioData(data, size, sampleRate, channel, pts);
        // Recorded only after the frame has been handed to the native pusher.
        audioStreamFrameCounter.recordFrame(pts);
    }

    @Override
    public void inputStreamAudioPtr(long ptr, int size, int sampleRate, int channel, long pts) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        // Unlike inputStreamAudioData, this path does not record into audioStreamFrameCounter.
        mNativeAlivcLivePusher.inputStreamAudioPtr(ptr, size, sampleRate, channel, pts);
    }

    public void inputStreamTexture(int texture, int width, int height, int rotation, long timeStampNs, int mirror, long shareContext) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamTexture(texture, width, height, rotation, timeStampNs, mirror, shareContext);
    }

    @Override
    public void inputStreamVideoData(byte[] data, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.inputStreamVideoData(data, size, width, height, rotation, pts, format);
        videoStreamFrameCounter.recordFrame(pts);
    }

    @Override
    public void inputStreamVideoPtr(long ptr, int size, int width, int height, int rotation, long pts, int format) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        // Unlike inputStreamVideoData, this path does not record into videoStreamFrameCounter.
        mNativeAlivcLivePusher.inputStreamVideoPtr(ptr, size, width, height, rotation, pts, format);
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] isCameraSupportAutoFocus");

        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return false;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.isCameraSupportAutoFocus();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return false;
        }
    }

    @Override
    public boolean isCameraSupportFlash() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] isCameraSupportFlash");
        if (mNativeAlivcLivePusher == null) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return false;
        }

        if (this.mPushStatus == AlivcLivePushStats.PREVIEWED || this.mPushStatus == AlivcLivePushStats.PUSHED) {
            return mNativeAlivcLivePusher.isCameraSupportFlash();
        } else {
            AlivcLog.e("AlivcLivePusherBasicImpl", "status error current state is " + AlivcLivePushStats.values()[this.mPushStatus.ordinal()]);
            return false;
        }
    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.isNetworkPushing();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        if (mNativeAlivcLivePusher == null) {
            return false;
        }
        return mNativeAlivcLivePusher.isPushing();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        logUnsupportedAPICall("isSpeakerphoneOn");
        return false;
    }

    /**
     * Returns -1 before init; otherwise it returns the native result code.
     */
    public int mixStreamChangePosition(int ptsSlot, float x, float y, float width, float height) {
        if (mNativeAlivcLivePusher == null) {
            return -1;
        }
        return mNativeAlivcLivePusher.mixStreamChangePosition(ptsSlot, x, y, width, height);
    }

    public void mixStreamMirror(int ptsSlot, boolean mirror) {
        if (mNativeAlivcLivePusher == null) {
            return;
        }
        mNativeAlivcLivePusher.setMixStreamMirror(ptsSlot, mirror);
    }

    /**
     * Returns -1 before init; otherwise it returns the native result code.
     */
    public int mixStreamRequireMain(int ptsSlot, boolean isMain) {
        if (mNativeAlivcLivePusher == null) {
            return -1;
        }
        return mNativeAlivcLivePusher.mixStreamRequireMain(ptsSlot, isMain);
    }

    @Override
    public int muteLocalCamera(boolean muteCamera) {
        logUnsupportedAPICall("muteLocalCamera");
        return -1;
    }

}
