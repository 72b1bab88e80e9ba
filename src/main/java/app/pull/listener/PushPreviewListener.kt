/*
 * Starts the pending stream once the camera preview is running and records in the fragment that
 * the preview has started. Every other pusher event is ignored.
 */
package app.pull.listener

import com.alivc.live.pusher.AlivcLivePushInfoListener
import com.alivc.live.pusher.AlivcLivePushStatsInfo
import com.alivc.live.pusher.AlivcLivePusher
import com.lordadex.sjjkkjkh.ui.home.CameraFragment

class PushPreviewListener(val fragment: CameraFragment) : AlivcLivePushInfoListener() {
    override fun onPreviewStarted(pusher: AlivcLivePusher) {
        fragment.previewStarted = true
        // Pushing starts only if the LiveData value is exactly true, so null counts as false, and
        // the URL is non-empty. For example, a pushing state of true with an empty URL leaves the
        // stream stopped.
        if (fragment.viewModel.pushingLiveData.value == true && fragment.pushStreamUrl.length > 0)
            // If the fragment's pusher is null, the call is skipped without error.
            fragment.pusher?.startPush(fragment.pushStreamUrl)
    }

    override fun onPreviewStopped(pusher: AlivcLivePusher?) = Unit
    override fun onFirstFramePreviewed(pusher: AlivcLivePusher?) = Unit
    override fun onPushStarted(pusher: AlivcLivePusher?) = Unit
    override fun onPushPaused(pusher: AlivcLivePusher?) = Unit
    override fun onPushResumed(pusher: AlivcLivePusher?) = Unit
    override fun onPushStopped(pusher: AlivcLivePusher?) = Unit
    override fun onPushRestarted(pusher: AlivcLivePusher?) = Unit
    override fun onFirstFramePushed(pusher: AlivcLivePusher?) = Unit
    override fun onDropFrame(pusher: AlivcLivePusher?, countBefore: Int, countAfter: Int) = Unit
    override fun onAdjustBitrate(pusher: AlivcLivePusher?, currentBitrate: Int, targetBitrate: Int) = Unit
    override fun onAdjustFps(pusher: AlivcLivePusher?, currentFps: Int, targetFps: Int) = Unit
    override fun onPushStatistics(
        pusher: AlivcLivePusher?,
        statsInfo: AlivcLivePushStatsInfo?
    ) {
    }//推流统计信息回调
}
