/*
 * Holds the camera page's shared state and its control commands. CameraFragment reads and writes
 * the LiveData: clarity, which camera is in use, and whether it is pushing. The six ActionLoader
 * commands each wrap an action given this ViewModel. The fragment binds it as cameraViewModel, so
 * the layout can reach them.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.mvvm.core.binding.command.ActionLoader
import app.pull.listener.CameraBlackScreenAction
import app.pull.listener.CameraFocusAction
import app.pull.listener.CameraQualityAction
import app.pull.listener.CameraPushSwitchAction
import app.pull.listener.CameraCodeAction
import app.pull.listener.CameraSwitchAction
import com.svkj.basemvvm.base.BaseViewModel

/**
 * 摄像头页面: the page's state and the commands of its controls.
 */
class CameraViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 控件指令: 1 清晰度, 2 前后摄像头, 3 设备号, 4 聚焦, 5 黑屏, 6 推流开关 (CameraStateObserver)
     */
    @JvmField
    val commandLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * 是否前置摄像头
     */
    @JvmField
    val frontCameraLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 是否推流
     */
    @JvmField
    val pushingLiveData: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * 清晰度: "1" 省流, "2" 标清, 其余 高清
     */
    @JvmField
    val clarityLiveData: MutableLiveData<String> = MutableLiveData("2")

    /**
     * Defaults, as CameraFragment reads them: rear camera, pushing on, and clarity "2", which
     * gives 540P. Each command's action gets this ViewModel, and so the LiveData above.
     */
    @JvmField
    val qualityCommand = ActionLoader<Any>(CameraQualityAction(this))

    @JvmField
    val switchCommand = ActionLoader<Any>(CameraSwitchAction(this))

    @JvmField
    val codeCommand = ActionLoader<Any>(CameraCodeAction(this))

    @JvmField
    val focusCommand = ActionLoader<Any>(CameraFocusAction(this))

    @JvmField
    val blackCommand = ActionLoader<Any>(CameraBlackScreenAction(this))

    @JvmField
    val pushCommand = ActionLoader<Any>(CameraPushSwitchAction(this))
}
