/*
 * Shows a camera's live stream, picked by the "code" intent extra, and keeps the page's status
 * labels in step with the server. initData starts two endless loops in one IO coroutine scope: one
 * asks for camera info and then waits 5 seconds, writing the results into the view model's
 * LiveData (which the observers from initListener react to) and starting the player once a stream
 * URL arrives; the other sends the latest polled values every five minutes. The ExoPlayer is built
 * and released from lifecycle callbacks, split at API level 23, and its play flag and position are
 * saved so a rebuilt player resumes. Each play session's length is added to playedTime, and
 * onDestroy adds the total in seconds to a per-code sum in shared preferences.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.svkj.basemvvm.base.MvvmActivity
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean
import com.lordadex.sjjkkjkh.databinding.ActivityPullBinding
import common.util.HttpUtils
import app.net.common.ResultCallback
import app.pull.listener.FrontBackLabelObserver
import app.pull.listener.HideBufferingRunnable
import app.pull.listener.OrientationObserver
import app.pull.listener.PullQualityObserver
import app.pull.listener.PullStateObserver
import app.pull.listener.PullStatusObserver
import app.pull.listener.ShowBufferingRunnable
import app.pull.listener.ShowPlayerRunnable
import app.orientation.AppUtils
import app.main.module.util.HandlerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat

/**
 *拉流界面
 */
class PullActivity : MvvmActivity<PullViewModel, ActivityPullBinding>() {

    /**
     * 页面传入的code
     */
    @JvmField
    var streamCode: String? = null

    /**
     * 记录开始拉流时间戳
     */
    private var startTime = 0L

    /** Playing time of the sessions already released (ms) */
    private var playedTime = 0L

    /**
     * Polling and status reporting both run in this scope; onDestroy cancels it, which ends both
     * loops.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 摄像头名称
     */
    @JvmField
    var cameraName: String? = null

    /**
     * 摄像头电量
     */
    @JvmField
    var electricity: String? = null

    /**
     * 视频拉流状态
     */
    @JvmField
    var pushStreamStatus: String? = null

    /**
     *自动旋转状态
     */
    @JvmField
    var orientationStatus: String? = null

    /**
     *清晰度
     */
    @JvmField
    var clarity: String = "2"

    /**
     *摄像头前后景状态
     */
    @JvmField
    var pushStreamCamera: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_pull
    }

    /**
     * The activity is the owner of each observer, so an observer only gets updates while the page
     * is started and is removed when the page is destroyed.
     */
    override fun initListener() {
        viewModel.command.observe(this, PullStateObserver(this))
        viewModel.pushStreamCameraStatus.observe(
            this,
            FrontBackLabelObserver(this)
        )
        viewModel.pushStreamStatus.observe(this, PullStatusObserver(this))
        viewModel.clarity.observe(this, PullQualityObserver(this))
        viewModel.orientationStatus.observe(this, OrientationObserver(this))
    }

    override fun initView() {
        // The later requests and the stored play time are keyed by this code.
        streamCode = intent.getStringExtra("code")
        binding.detailText.text =
            SimpleDateFormat("yyyy.MM.dd").format(System.currentTimeMillis())
    }

    override fun initData() {
        //获取监控信息
        scope.launch {
            // The loop ends only when onDestroy cancels the scope; cancellation takes effect at
            // the delay below.
            while (true) {
                HttpUtils.getCameraInfo(
                    streamCode,
                    AppUtils.getUserId(this@PullActivity),
                    object : ResultCallback {
                        @SuppressLint("SetTextI18n")
                        override fun onSuccess(result: Any?) {
                            // Any result that isn't a MonitorInfoBean is ignored.
                            if (result == null || result !is MonitorInfoBean) return
                            if (!result.pullStreamUrl.isNullOrEmpty()) {
                                //拉流地址
                                pullStreamUrl = result.pullStreamUrl!!
                                // playerStarting is never reset, so this path starts the player
                                // only once. Without it, a poll that arrives after onStop has
                                // released the player would start playback in the background;
                                // later restarts come from onStart and onResume instead.
                                if ( exoPlayer == null && !playerStarting){
                                    playerStarting = true
                                    startPlayer()
                                }
                            }
                            if (!result.pushStreamCamera.isNullOrEmpty()) {
                                //摄像头前后景状态
                                viewModel.pushStreamCameraStatus.value = result.pushStreamCamera == "0"
                            }
                            if (!result.pushStreamStatus.isNullOrEmpty()) {
                                //视频拉流状态
                                viewModel.pushStreamStatus.value = result.pushStreamStatus == "0"
                            }
                            if (!result.orientationStatus.isNullOrEmpty()) {
                                //自动旋转状态
                                viewModel.orientationStatus.value = result.orientationStatus == "1"
                            }
                            //监控名称
                            cameraName = result.cameraName
                            // A null or empty name shows the default label "摄像头".
                            if (TextUtils.isEmpty(cameraName)) binding.nameText.text = "摄像头"
                            else binding.nameText.text = cameraName
                            // 摄像头前后景状态
                            pushStreamCamera = result.pushStreamCamera
                            //监控电量
                            electricity = result.pushStreamElectricity
                            //视频推流状态
                            pushStreamStatus = result.pushStreamStatus
                            //自动旋转状态
                            orientationStatus = result.orientationStatus
                            //清晰度
                            clarity = result.clarity ?: "2"
                            viewModel.clarity.value = clarity

                            // For example, an electricity value of "80" shows "摄像头电量：80%".
                            // INVISIBLE keeps the view's layout space when there is no value.
                            if (!electricity.isNullOrEmpty()) {
                                binding.countText.text = "摄像头电量：$electricity%"
                                binding.countText.visibility = View.VISIBLE
                            } else {
                                binding.countText.visibility = View.INVISIBLE
                            }

                        }

                        // Failures are ignored, and the loop simply asks again after the delay.
                        override fun onFailure(
                            code: String?,
                            text: String?,
                            msg: String?
                        ) {
                        }
                    })

                delay(5000)
            }
        }

        //向服务器汇报监控状态
        scope.launch {
            // The first report waits as long as the next ones, so it carries what the polls read
            // rather than the initial values (clarity "2", the rest null).
            while (true) {
                // 5 × 60 × 1000 = 300000 ms, which is five minutes between reports.
                delay(5 * 60 * 1000L)
                HttpUtils.updateCamera(
                    streamCode,
                    clarity,
                    pushStreamCamera,
                    electricity,
                    pushStreamStatus,
                    cameraName,
                    "0",
                    orientationStatus,
                    1,
                    object : ResultCallback {
                        override fun onSuccess(result: Any?) {

                        }

                        override fun onFailure(code: String?, text: String?, msg: String?) {

                        }
                    })
            }
        }

    }

    override fun createViewModel(): PullViewModel {
        return provideViewModel(PullViewModel::class.java)
    }

    override fun getBindingVariable(): Int = BR.pullViewModel

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling first stops both loops, so no poll or report runs after the page is gone.
        scope.cancel()
        // Every session counts: those released before (onStop) and the one still playing. It is 0
        // when no player was ever started.
        val currentTime = playedTime + if (startTime == 0L) 0L else System.currentTimeMillis() - startTime
        // 按code累计播放时长(秒)并保存
        val totalTime = getContext().getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE)
            .getLong(streamCode!!, 0L) + currentTime / 1000
        AppUtils.putLong(getContext(), streamCode!!, totalTime)
    }

    private var exoPlayer: ExoPlayer? = null
    /**
     * releasePlayer saves this flag, windowIndex and playbackPosition, and startPlayer applies
     * them again so playback resumes where it stopped.
     */
    private var playWhenReady = true
    private var windowIndex = 0
    private var playbackPosition = 0L
    /**
     * This stays empty until a poll supplies a URL; while it is empty, the lifecycle callbacks
     * don't start a player.
     */
    private var pullStreamUrl = ""
    private var playerStarting = false

    override fun onPause() {
        super.onPause()
        // On API 23 and lower the player lives from onResume to onPause. Above that it lives from
        // onStart to onStop, so a paused page that is still visible, as in multi-window mode,
        // keeps playing.
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Above API 23 this starts a player only when none exists, so it does not create a second
        // one next to the player from onStart.
        if (pullStreamUrl.isNotEmpty() && (Util.SDK_INT <= 23 || exoPlayer == null)) {
            startPlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        // The first start on a new page comes from the poll callback, because the URL is still
        // empty at this point.
        if (Util.SDK_INT > 23 && pullStreamUrl.isNotEmpty()) {
            startPlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    /**
     * 开始播放
     */
    private fun startPlayer() {
        // Each start begins a session; releasePlayer adds it to playedTime.
        startTime = System.currentTimeMillis()
        // Every start builds a new player, and the listener below is attached to that new
        // instance.
        exoPlayer = ExoPlayer.Builder(this).build()
        binding.playerView.player = exoPlayer
        exoPlayer!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // IDLE updates the views directly, while the other three states post a runnable to
                // the handler from HandlerUtils.
                when (state) {
                    Player.STATE_IDLE -> {
                        binding.linearContent.visibility = View.VISIBLE
                        binding.actionText.visibility = View.GONE
                    }
                    Player.STATE_BUFFERING -> {
                        HandlerUtils.getHandler().post(ShowBufferingRunnable(this@PullActivity))
                    }
                    Player.STATE_READY -> {
                        HandlerUtils.getHandler().post(HideBufferingRunnable(this@PullActivity))
                    }
                    Player.STATE_ENDED -> {
                        HandlerUtils.getHandler().post(ShowPlayerRunnable(this@PullActivity))
                    }
                }
            }
        })
        val mediaItem = MediaItem.fromUri(pullStreamUrl)
        exoPlayer!!.setMediaItem(mediaItem)
        exoPlayer!!.playWhenReady = playWhenReady
        // The seek restores the saved position. prepare comes last and begins loading the stream.
        exoPlayer!!.seekTo(windowIndex, playbackPosition)
        exoPlayer!!.prepare()
    }

    /**
     * 结束播放
     */
    private fun releasePlayer() {
        // This does nothing when no player exists.
        exoPlayer?.run {
            this@PullActivity.playWhenReady = exoPlayer!!.playWhenReady
            playbackPosition = exoPlayer!!.currentPosition
            windowIndex = exoPlayer!!.currentWindowIndex
            release()
            // For example, a session released 45000 ms after it started adds 45000 ms. Resetting
            // startTime to 0 marks that no session is running, which onDestroy checks.
            playedTime += System.currentTimeMillis() - startTime
            startTime = 0L
            exoPlayer = null
        }
    }
}
