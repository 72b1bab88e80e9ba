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
    val pageIndex: MutableLiveData<Int> = MutableLiveData()

    val readyFlag: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * 摄像头前后景状态
     */
    val pushStreamCameraStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 拉流状态
     */
    val pushStreamStatus: MutableLiveData<Boolean> = MutableLiveData(false)


    // 清晰度
    val clarity: MutableLiveData<String> = MutableLiveData("2")

    /**
     * 自动旋转状态
     */
    val orientationStatus: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Each loader wraps a callback built with this view model, so the callbacks can reach its
     * LiveData.
     */
    val pullUrlLoader =
        ActionLoader<Any>(SetModeOneCallback(this))

    val cameraNameLoader =
        ActionLoader<Any>(SetModeThreeCallback(this))

    val cameraStatusLoader =
        ActionLoader<Any>(PullStateFourCallback(this))

    val pushStatusLoader =
        ActionLoader<Any>(SetModeFiveCallback(this))

    val clarityLoader =
        ActionLoader<Any>(PullStateSixCallback(this))

    val orientationLoader =
        ActionLoader<Any>(PullStateSevenCallback(this))

    val electricityLoader =
        ActionLoader<Any>(PullStateEightCallback(this))
}
