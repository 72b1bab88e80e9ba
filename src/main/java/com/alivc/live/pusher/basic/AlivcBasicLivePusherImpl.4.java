package com.alivc.live.pusher.basic;

import android.graphics.Bitmap;
import com.alivc.live.annotations.AlivcLiveAudioSource;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveVideoCodecManufacturer;
import com.alivc.live.biz.api.LivePusherApi;
import com.alivc.live.biz.logreport.ResolutionChangeReport;
import com.alivc.live.biz.logreport.core.LiveEventReporter;
import com.alivc.live.pusher.AlivcImageFormat;
import com.alivc.live.pusher.AlivcLiveAudioFrameObserverConfig;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushExternalAudioStreamConfig;
import com.alivc.live.pusher.AlivcLivePushStats;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.live.pusher.AlivcSoundFormat;
import com.alivc.live.pusher.CalledByNative;
import java.util.concurrent.locks.ReentrantLock;
import org.webrtc.utils.AlivcLog;

/**
 * Basic-mode pusher over the native BasicLivePusherJNI. Calls made before init return -1 or do
 * nothing. Many APIs only log that they are unsupported and return -1.
 */
@CalledByNative
public class AlivcBasicLivePusherImpl implements LivePusherApi {

    /**
     * 方法锁
     */
    private final ReentrantLock mCallMethodLock = new ReentrantLock(true);

    /**
     * is初始化了
     */
    private volatile boolean isInitialized = false;

    /**
     * Static, so one native handle is shared by every instance of this class.
     */
    private static BasicLivePusherJNI mNativeAlivcLivePusher = null;

    private AlivcLivePushStats mPushStatus = AlivcLivePushStats.IDLE;
    private AlivcLivePushError mLastError = AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;

    private AlivcLivePushConfig mAlivcLivePushConfig = null;

    //log
    private LiveEventReporter mLiveEventReporter = null;

    private int mDynamicAddsonCount = 0;
    private int mWatermarkCount = 0;

    @Override
    public int addDynamicsAddons(String addsonResPath,
                                 float positionX,
                                 float positionY,
                                 float width,
                                 float height) throws IllegalArgumentException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] addDynamicsAddons: " +
                addsonResPath + ", " + positionX + ", " +
                positionY + ", " + width + ", " + height);
        // Returns -1 before init, and the addon count is left unchanged.
        if (null == mNativeAlivcLivePusher) return -1;

        // Position and size are fractions of the frame, each within [0, 1] inclusive.
        if (positionX < 0 || positionX > 1 ||
                positionY < 0 || positionY > 1 ||
                width < 0 || width > 1 ||
                height < 0 || height > 1) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "addDynamicsAddons failed! x, y, w, h should in range [0~1.0f]");
            return -1;
        }

        // At most three addons are accepted. The count rises before the native call, so a call
        // whose native add fails still uses a slot.
        if (mDynamicAddsonCount >= 3) {
            return -1;
        } else {
            mDynamicAddsonCount++;
        }

        //pts
        long timestamp = System.currentTimeMillis() * 1000;
        long zorderBase = 0;
        // Addons are placed on z-order base 0.
        return mNativeAlivcLivePusher.addDynamicsAddons(addsonResPath,
                timestamp, zorderBase,
                positionX, positionY, width, height,
                0, false);
    }

    @Override
    public int addExternalAudioStream(AlivcLivePushExternalAudioStreamConfig config) {
        logUnsupportedAPICall("addExternalAudioStream");
        return -1;
    }

    public int addMixAudio(int mixAudioId,
                           AlivcSoundFormat alivcSoundFormat,
                           int soundsize) {
        if (null == mNativeAlivcLivePusher) {
            return -1;
        }

        // A null alivcSoundFormat throws here, because its format code is read before the call.
        return mNativeAlivcLivePusher.addMixAudio(mixAudioId,
                alivcSoundFormat.getAlivcSoundFormat(),
                soundsize);
    }

    public int addMixVideo(AlivcImageFormat imageFormat,
                           int imageWidth,
                           int imageHeight,
                           int layer,
                           float positionX,
                           float positionY,
                           float width,
                           float height,
					       boolean enableMirror) {
        if (null == mNativeAlivcLivePusher) {
            return -1;
        }

        // A null imageFormat throws here, because its format code is read before the call.
        return mNativeAlivcLivePusher.addMixVideo(imageFormat.getAlivcImageFormat(),
                imageWidth,
                imageHeight,
                layer,
                positionX,
                positionY,
                width,
                height,
			    enableMirror);
    }

    @Override
    public void addWaterMark(Bitmap image, float positionX, float positionY, float localWidth) {
        logUnsupportedAPICall("addWaterMark");
    }

    @Override
    public void addWaterMark(String waterMarkName, float positionX,
                             float positionY, float localWidth) {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] addWaterMark: " + waterMarkName + ", " +
                positionX + ", " + positionY + ", " + localWidth);

        if (null == mNativeAlivcLivePusher || null == mAlivcLivePushConfig) {
            AlivcLog.e("AlivcLivePusherBasicImpl", "Illegal State, you should init first");
            return;
        }
        int[] wh = getImageWidthHeight(waterMarkName);

        // Zero or missing image dimensions would divide by zero in the height formula, so such
        // images are skipped. At most three watermarks are added, and a skipped call returns
        // without any log.
        if (mWatermarkCount < 3 && wh != null && wh[0] != 0 && wh[1] != 0) {
            //必须要处理水印的比例宽高
            int width, height;
            //横竖屏判断
            if (mAlivcLivePushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.getOrientation() ||
                    mAlivcLivePushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.getOrientation()) {
                width = mAlivcLivePushConfig.getHeight();
                height = mAlivcLivePushConfig.getWidth();
            } else {
                width = mAlivcLivePushConfig.getWidth();
                height = mAlivcLivePushConfig.getHeight();
            }
            // Height of the watermark as a fraction of frame height, keeping the image's aspect
            // ratio on a frame whose sides differ. Example: a 200x100 image, localWidth 0.2,
            // portrait 720x1280 frame gives 100 * 0.2 / 200 * 720 / 1280 = 0.05625.
            float factWaterMarkWidth = wh[1] * localWidth / wh[0] * width / height;
            // Native side takes centre coordinates, so the top-left position is shifted by half
            // the size. Example: positionX 0.1 with localWidth 0.2 gives centre x 0.2.
            mNativeAlivcLivePusher.addWaterMark(waterMarkName, localWidth, factWaterMarkWidth,
                    positionX + localWidth / 2, positionY + factWaterMarkWidth / 2);
            mWatermarkCount++;
        }
    }

    @Override
    public void changeResolution(AlivcResolutionEnum newResolution) {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] changeResolution: " + newResolution);
        String tag = "AlivcLivePusherBasicImpl";
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(tag, "Please execute init first!");
            return;
        }
        if (null == newResolution) {
            AlivcLog.e(tag, "Resolution can not be null!");
            return;
        }
        // Resolution can change only in INIT, PREVIEWED or PUSHED state; other states log and
        // return.
        if (mPushStatus != AlivcLivePushStats.PUSHED
                && mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.INIT) {
            AlivcLog.e(tag, "changeResolution can only be called in inited or previewed status");
            return;
        }
        if (mLiveEventReporter != null) {
            ResolutionChangeReport.ResolutionChangeParams params =
                    new ResolutionChangeReport.ResolutionChangeParams();
            params.fromResolution = mAlivcLivePushConfig != null
                    ? mAlivcLivePushConfig.getResolution().toString().substring(11) : "";
            params.toResolution = newResolution.toString().substring(11);
            mLiveEventReporter.report(ResolutionChangeReport.EVENT_ID, ResolutionChangeReport.EVENT_CATEGORY,
                    ResolutionChangeReport.toReportData(params));
        }
        //save new value to safe resolution
        if (mAlivcLivePushConfig != null) {
            mAlivcLivePushConfig.setResolution(newResolution);
        }
        mNativeAlivcLivePusher.changeResolution(
                AlivcResolutionEnum.getResolutionWidth(newResolution, AlivcLiveMode.AlivcLiveBasicMode),
                AlivcResolutionEnum.getResolutionHeight(newResolution, AlivcLiveMode.AlivcLiveBasicMode));

        // The current min and target bitrates are sent to native again after the size change. The
        // target is passed for both the second and third values.
        if (mAlivcLivePushConfig != null) {
            int nTargetBitrate = mAlivcLivePushConfig.getTargetVideoBitrate();
            int nMinBitrate = mAlivcLivePushConfig.getMinVideoBitrate();
            mAlivcLivePushConfig.setTargetVideoBitrate(nTargetBitrate);
            mAlivcLivePushConfig.setMinVideoBitrate(nMinBitrate);
            mNativeAlivcLivePusher.setVideoBitrateRange(nMinBitrate, nTargetBitrate, nTargetBitrate);
        }
    }

    @Override
    public void destroy() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] destroy");
        // Unlocked early exit, then a second check under the lock. Two concurrent destroy calls
        // therefore run doDestroy only once. isInitialized is volatile so the unlocked read sees
        // the latest value.
        if (!isInitialized) {
            AlivcLog.w("AlivcLivePusherBasicImpl", "already destroyed");
            return;
        }

        mCallMethodLock.lock();
        try {
            if (!isInitialized) return;

            doDestroy();
            // Cleared only after doDestroy returns. If doDestroy throws, the flag stays set and a
            // later destroy tries again.
            isInitialized = false;
            AlivcLog.i("AlivcLivePusherBasicImpl", "destroy: [end]");
        } finally {
            mCallMethodLock.unlock();
        }
    }

    @Override
    public int enableAudioFrameObserver(boolean enable, AlivcLiveAudioSource source,
                                        AlivcLiveAudioFrameObserverConfig config) {
        logUnsupportedAPICall("enableAudioFrameObserver");
        return -1;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int report_vad) {
        logUnsupportedAPICall("enableAudioVolumeIndication");
        return -1;
    }

    @Override
    public int enableLocalCamera(boolean enable) {
        logUnsupportedAPICall("enableLocalCamera");
        return -1;
    }

    @Override
    public int enableSEIVideoStream(boolean enable) {
        logUnsupportedAPICall("enableSEIVideoStream");
        return -1;
    }

    @Override
    public int enableSpeakerphone(boolean enable) {
        logUnsupportedAPICall("enableSpeakerphone");
        return -1;
    }

    @Override
    public void focusCameraAtAdjustedPoint(float x, float y, boolean autoFocus) throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] focusCameraAtAdjustedPoint: x=" + x + ", y=" + y + ", autoFocus=" + autoFocus);
        String tag = "AlivcLivePusherBasicImpl";
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(tag, "Illegal State, you should init first");
            return;
        }

        if (mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.PUSHED) {
            // values()[ordinal()] yields mPushStatus itself.
            AlivcLog.e(tag, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return;
        }

        mNativeAlivcLivePusher.setCameraFocus(autoFocus, x, y);
    }

    @Override
    public int getAudioEffectPlayoutVolume(int effectId) {
        logUnsupportedAPICall("getAudioEffectPlayoutVolume");
        return -1;
    }

    @Override
    public int getAudioEffectPublishVolume(int effectId) {
        logUnsupportedAPICall("getAudioEffectPublishVolume");
        return -1;
    }

    @Override
    public int getBGMCurrentPosition() {
        // TODO have not implemented yet.
        return -1;
    }

    @Override
    public int getBGMDuration() {
        // TODO have not implemented yet.
        return -1;
    }

    @Override
    public AlivcLiveVideoCodecManufacturer getCurrentEncoderManufacturer(boolean isVideo) {
        logUnsupportedAPICall("getCurrentEncoderManufacturer");
        return AlivcLiveVideoCodecManufacturer.UNKNOWN;
    }

    @Override
    public int getCurrentExposure() {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getCurrentExposure");
        String tag = "AlivcLivePusherBasicImpl";
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(tag, "Illegal State, you should init first");
            return -1;
        }

        if (mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.PUSHED) {
            AlivcLog.e(tag, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return -1;
        }

        return mNativeAlivcLivePusher.getCurrentExposureCompensation();
    }

    @Override
    public AlivcLivePushStats getCurrentStatus() {
        // Can be read without the lock. The value may lag a transition that is still in progress
        // on another thread.
        return mPushStatus;
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        AlivcLog.i("AlivcLivePusherBasicImpl", "[API-Pusher] getCurrentZoom");
        String tag = "AlivcLivePusherBasicImpl";
        if (null == mNativeAlivcLivePusher) {
            AlivcLog.e(tag, "Illegal State, you should init first");
            return -1;
        }

        if (mPushStatus != AlivcLivePushStats.PREVIEWED
                && mPushStatus != AlivcLivePushStats.PUSHED) {
            AlivcLog.e(tag, "status error current state is " + AlivcLivePushStats.values()[mPushStatus.ordinal()]);
            return -1;
        }

        return mNativeAlivcLivePusher.getCameraCurrentZoom();
    }

    @Override
    public AlivcLivePushError getLastError() {
        return mLastError;
    }
}
