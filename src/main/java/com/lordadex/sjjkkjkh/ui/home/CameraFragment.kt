/*
 * Runs the phone as a streaming camera that a watcher controls remotely. initView shows the device
 * id, initListener wires the ViewModel's LiveData to the observers and registers for EventBus, and
 * initData starts the pusher and then the 5-second poll. Each poll reads the server state, and
 * applyState moves clarity, camera, pushing, orientation and focus into the ViewModel and the
 * pusher, then reports back. Local controls go through sendCommand, which changes the same
 * LiveData and reports at once. Pushing starts only once previewStarted is true and pushStreamUrl
 * is set, and onDestroyView undoes the setup in order.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.view.View
import app.net.common.ResultCallback
import app.orientation.AppUtils
import app.pull.listener.CameraStateObserver
import app.pull.listener.CameraSwitchObserver
import app.pull.listener.CameraToggleObserver
import app.pull.listener.QualityLabelObserver
import app.pull.listener.StartPusherRunnable
import com.alivc.live.pusher.AlivcLivePusher
import com.alivc.live.pusher.AlivcPreviewOrientationEnum
import com.alivc.live.pusher.AlivcResolutionEnum
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean
import com.lordadex.sjjkkjkh.bean.ShowBlack
import com.lordadex.sjjkkjkh.databinding.FragmentCameraBinding
import com.svkj.basemvvm.base.MvvmFragment
import common.util.HttpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 摄像头页面: 本机作为摄像头预览并推流, 设备号供观看端扫码绑定; 定时读取服务器上的摄像头状态,
 * 观看端改的前后摄像头、清晰度、推流开关、聚焦、横竖屏在本机生效, 本机的状态和电量上报给服务器.
 */
@SuppressLint("SetTextI18n")
class CameraFragment : MvvmFragment<FragmentCameraBinding, CameraViewModel>() {

    /**推流器*/
    @JvmField
    var pusher: AlivcLivePusher? = null

    /**推流地址 (服务器给出)*/
    @JvmField
    var pushStreamUrl = ""

    /**预览已开始*/
    @JvmField
    var previewStarted = false

    /**本机设备号, 即摄像头的cameraId*/
    var cameraId = ""

    /**
     * Bound to the main looper, so pollRunnable and the LiveData writes it leads to run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**已生效的横竖屏 (观看端的orientationStatus)*/
    private var orientationStatus: String? = null

    /**上次上报时间*/
    private var reportTime = 0L

    /**每5秒读取一次摄像头状态, 每5分钟上报一次*/
    private val pollRunnable = object : Runnable {
        // It posts itself again after each load, so one post in initData keeps it running until
        // onDestroyView removes it.
        override fun run() {
            loadState()
            handler.postDelayed(this, 5000)
        }
    }

    override fun getLayoutId() = R.layout.fragment_camera

    override fun getBindingVariable(): Int = BR.cameraViewModel

    override fun createViewModel(): CameraViewModel = provideViewModel(CameraViewModel::class.java)

    override fun initView(view: View) {
        cameraId = AppUtils.getDeviceId(requireContext())
        binding.codeText.text = "设备号：$cameraId"
        //点击黑屏恢复显示
        binding.blackView.setOnClickListener { it.visibility = View.GONE }
    }

    override fun initListener() {
        viewModel.commandLiveData.observe(viewLifecycleOwner, CameraStateObserver(this))
        viewModel.frontCameraLiveData.observe(viewLifecycleOwner, CameraSwitchObserver(this))
        viewModel.pushingLiveData.observe(viewLifecycleOwner, CameraToggleObserver(this))
        viewModel.clarityLiveData.observe(viewLifecycleOwner, QualityLabelObserver(this))
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so each view must unregister before the next one registers.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        try {
            // Runs on the calling thread, so the pusher is built before the next line changes its
            // resolution. The default clarity "2" maps to 540P.
            StartPusherRunnable(this).run()
            pusher?.changeResolution(resolutionOf(viewModel.clarityLiveData.value))
        } catch (e: IllegalStateException) {
            // 推流授权未通过: 页面提示, 不推流
            pusher = null
            binding.stateText.text = "推流授权未通过，无法推流"
            binding.stateText.visibility = View.VISIBLE
        }
        // Polling starts even when authorisation failed, so the state is still read and reported
        // without a pusher. The first load runs at once.
        handler.post(pollRunnable)
    }

    override fun onDestroyView() {
        // The poll is removed first so no load starts during teardown; loadState also drops
        // results once the view is gone.
        handler.removeCallbacks(pollRunnable)
        EventBus.getDefault().unregister(this)
        pusher?.destroy()
        pusher = null
        // setPushing will not start a push until a new preview reports that it has started.
        previewStarted = false
        //新的推流器从竖屏开始, 下次读取时重新设置
        orientationStatus = null
        super.onDestroyView()
    }

    /**黑屏: 遮住屏幕, 摄像头照常工作*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlack(event: ShowBlack) {
        binding.blackView.visibility = if (event.isShow) View.VISIBLE else View.GONE
    }

    /**本机控件的指令: 1 切换清晰度, 2 切换前后摄像头, 6 开关推流; 改完上报服务器*/
    fun sendCommand(code: Int) {
        // Clarity cycles "2" → "3" → "1" → "2". A null value counts like "1" and becomes "2".
        when (code) {
            1 -> setClarity(
                when (viewModel.clarityLiveData.value) {
                    "3" -> "1"
                    "2" -> "3"
                    else -> "2"
                }
            )
            // A null value counts as the rear camera, so the first toggle selects the front one.
            2 -> setFrontCamera(viewModel.frontCameraLiveData.value != true)
            6 -> viewModel.pushingLiveData.value = viewModel.pushingLiveData.value != true
        }
        // Sends the new state without changing the server's focus flag, and restarts the 5-minute
        // report timer.
        report(null)
    }

    /**聚焦画面中心*/
    fun focusCamera() {
        pusher?.focusCameraAtAdjustedPoint(0.5f, 0.5f, true)
    }

    /**开关推流: 开启时预览已开始且有推流地址才推流*/
    fun setPushing(pushing: Boolean?) {
        // The label follows the requested state even when there is no pusher.
        binding.pushText.text = if (pushing == true) "推流已开启" else "推流已关闭"
        val pusher = pusher ?: return
        if (pushing == true) {
            // Skipped while a push is already running, so the repeated true values that applyState
            // writes each poll do not restart it.
            if (previewStarted && pushStreamUrl.isNotEmpty() && !pusher.isPushing) pusher.startPush(pushStreamUrl)
        } else if (pusher.isPushing) {
            pusher.stopPush()
        }
    }

    private fun setClarity(clarity: String) {
        // Polls return the same clarity again and again, so the resolution changes only on a real
        // change.
        if (clarity == viewModel.clarityLiveData.value) return
        viewModel.clarityLiveData.value = clarity
        pusher?.changeResolution(resolutionOf(clarity))
    }

    private fun setFrontCamera(front: Boolean) {
        // switchCamera flips the camera and takes no side, so it runs only when the target
        // differs. This keeps the pusher and frontCameraLiveData in step.
        if (front == viewModel.frontCameraLiveData.value) return
        pusher?.switchCamera()
        viewModel.frontCameraLiveData.value = front
    }

    /**读取服务器上的摄像头状态 (观看端的指令), 在本机生效*/
    private fun loadState() {
        // Failures are ignored; the next poll 5 seconds later tries again.
        HttpUtils.getCameraInfo(cameraId, AppUtils.getUserId(requireContext()), object : ResultCallback {
            override fun onSuccess(result: Any?) {
                //页面已关闭时不处理
                if (result is MonitorInfoBean && view != null) applyState(result)
            }

            override fun onFailure(code: String?, text: String?, msg: String?) {
            }
        })
    }

    /**观看端的指令在本机生效*/
    private fun applyState(result: MonitorInfoBean) {
        // A null or empty URL keeps the one received earlier.
        if (!result.pushStreamUrl.isNullOrEmpty()) pushStreamUrl = result.pushStreamUrl!!
        if (!result.clarity.isNullOrEmpty()) setClarity(result.clarity!!)
        //"0" 前置 / 推流开启, 与观看端一致
        if (!result.pushStreamCamera.isNullOrEmpty()) setFrontCamera(result.pushStreamCamera == "0")
        //每次都设值, 推流地址刚拿到时也会开始推流
        viewModel.pushingLiveData.value =
            if (result.pushStreamStatus.isNullOrEmpty()) viewModel.pushingLiveData.value else result.pushStreamStatus == "0"
        //"1" 横屏, 其余竖屏, 与观看端一致; 预览开始后才能设置
        if (previewStarted && !result.orientationStatus.isNullOrEmpty() && result.orientationStatus != orientationStatus) {
            // Remembering the value means later polls with the same orientation do not set it
            // again.
            orientationStatus = result.orientationStatus
            pusher?.setPreviewOrientation(
                if (orientationStatus == "1") AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT
                else AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
            )
        }
        // After focusing, it reports "0" so the server clears the flag and the next poll does not
        // focus again.
        if (result.focusStatus == "1") {
            focusCamera()
            report("0")
        } else if (reportTime == 0L || System.currentTimeMillis() - reportTime >= 5 * 60 * 1000L) {
            report(null)
        }
    }

    /**上报本机的清晰度、前后摄像头、电量、推流状态; focus为null时不改服务器的聚焦状态*/
    private fun report(focus: String?) {
        // Set before the request, so a failed report still counts toward the 5-minute interval.
        reportTime = System.currentTimeMillis()
        // The battery charge in percent.
        val battery = (requireContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // "0" means front camera or pushing on, and "1" the opposite, which is the same convention
        // applyState reads. Both results are ignored.
        HttpUtils.updateCamera(
            cameraId,
            viewModel.clarityLiveData.value,
            if (viewModel.frontCameraLiveData.value == true) "0" else "1",
            battery.toString(),
            if (viewModel.pushingLiveData.value == true) "0" else "1",
            null,
            focus,
            null,
            1,
            object : ResultCallback {
                override fun onSuccess(result: Any?) {
                }

                override fun onFailure(code: String?, text: String?, msg: String?) {
                }
            })
    }

    /**清晰度对应的推流分辨率*/
    private fun resolutionOf(clarity: String?) = when (clarity) {
        "1" -> AlivcResolutionEnum.RESOLUTION_360P
        "2" -> AlivcResolutionEnum.RESOLUTION_540P
        else -> AlivcResolutionEnum.RESOLUTION_720P
    }
}
