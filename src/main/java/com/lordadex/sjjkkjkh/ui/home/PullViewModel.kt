package com.lordadex.sjjkkjkh.ui.home

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.svkj.basemvvm.base.BaseViewModel
import app.pull.listener.PullStateEightCallback
import app.pull.listener.PullStateFourCallback
import app.pull.listener.PullStateSevenCallback
import app.pull.listener.PullStateSixCallback
import app.pull.listener.SetModeFiveCallback
import app.pull.listener.SetModeOneCallback
import app.pull.listener.SetModeThreeCallback
import app.mvvm.core.binding.command.ActionLoader

class PullViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 页面状态
     */
    @JvmField
    val pageIndex: MutableLiveData<Int> = MutableLiveData()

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
     * Each loader wraps a callback built with this view model, so the callbacks can reach its
     * LiveData.
     */
    @JvmField
    val statusCommand =
        ActionLoader<Any>(SetModeOneCallback(this))

    @JvmField
    val titleCommand =
        ActionLoader<Any>(SetModeThreeCallback(this))

    @JvmField
    val containerCommand =
        ActionLoader<Any>(PullStateFourCallback(this))

    @JvmField
    val subtitleCommand =
        ActionLoader<Any>(SetModeFiveCallback(this))

    @JvmField
    val timeCommand =
        ActionLoader<Any>(PullStateSixCallback(this))

    @JvmField
    val durationCommand =
        ActionLoader<Any>(PullStateSevenCallback(this))

    @JvmField
    val hintCommand =
        ActionLoader<Any>(PullStateEightCallback(this))

    /**
     * The back image's command: none yet.
     */
    @JvmField
    val imageCommand: ActionLoader<Any>? = null
}
