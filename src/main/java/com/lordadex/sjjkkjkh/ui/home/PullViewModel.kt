/*
 * Holds the pull page's state and click commands. PullActivity's polling writes the Boolean and
 * String LiveData, and the observers it registers read them. Each ActionLoader is built from an
 * action object that is given this view model, so the action can reach the LiveData here.
 * backCommand only sets command to 2.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.pull.listener.PullRenameAction
import app.pull.listener.PullPushSwitchAction
import app.pull.listener.PullDeleteAction
import app.pull.listener.PullFocusAction
import app.pull.listener.PullOrientationAction
import app.pull.listener.PullClarityAction
import app.pull.listener.PullCameraSwitchAction
import app.mvvm.core.binding.command.ActionLoader
import app.binding.command.ActionCallback

class PullViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 控件指令: 1 清晰度, 2 返回, 3 前后摄像头, 4 推流开关, 5 横竖屏, 6 聚焦, 7 解除绑定, 8 改名 (PullStateObserver)
     */
    @JvmField
    val command: MutableLiveData<Int> = MutableLiveData()

    @JvmField
    val readyFlag: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * 摄像头前后景状态
     */
    @JvmField
    val pushStreamCameraStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 拉流状态
     */
    @JvmField
    val pushStreamStatus: MutableLiveData<Boolean> = MutableLiveData(false)


    // 清晰度
    @JvmField
    val clarity: MutableLiveData<String> = MutableLiveData("2")

    /**
     * 自动旋转状态
     */
    @JvmField
    val orientationStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Like the loaders below, this wraps an action constructed with this view model.
     */
    @JvmField
    val qualityCommand =
        ActionLoader<Any>(PullClarityAction(this))

    @JvmField
    val switchCommand =
        ActionLoader<Any>(PullCameraSwitchAction(this))

    @JvmField
    val pushCommand =
        ActionLoader<Any>(PullPushSwitchAction(this))

    @JvmField
    val orientationCommand =
        ActionLoader<Any>(PullOrientationAction(this))

    @JvmField
    val focusCommand =
        ActionLoader<Any>(PullFocusAction(this))

    @JvmField
    val unbindCommand =
        ActionLoader<Any>(PullDeleteAction(this))

    @JvmField
    val renameCommand =
        ActionLoader<Any>(PullRenameAction(this))

    /**
     * The back image's command 2, on which PullStateObserver closes the page.
     */
    @JvmField
    val backCommand = ActionLoader<Any>(ActionCallback { command.value = 2 })
}
