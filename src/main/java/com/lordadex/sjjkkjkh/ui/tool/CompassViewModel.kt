/*
 * Holds locationRequest, which CompassFragment observes through CompassPermissionObserver, and
 * locationCommand, an ActionLoader around CompassLocationRequestAction built with this view model.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.tool.listener.CompassLocationRequestAction
import com.svkj.basemvvm.base.BaseViewModel
import app.mvvm.core.binding.command.ActionLoader

class CompassViewModel(application:Application):BaseViewModel(application) {
    @JvmField
    val locationRequest:MutableLiveData<Int> = MutableLiveData()
    val locationCommand:ActionLoader<Any> = ActionLoader<Any>(CompassLocationRequestAction(this))
}
