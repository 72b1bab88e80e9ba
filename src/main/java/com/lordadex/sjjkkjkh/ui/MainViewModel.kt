/*
 * Holds the main screen's page index and three tab commands, each wrapping a tab-selection action
 * built with this view model.
 */
package com.lordadex.sjjkkjkh.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.SelectHomeTabAction
import app.ui.SelectMineTabAction
import app.ui.SelectToolTabAction
import app.mvvm.core.binding.command.ActionLoader
import com.svkj.basemvvm.base.BaseViewModel

class MainViewModel(application: Application) : BaseViewModel(application) {
    @JvmField
    val pageIndex = MutableLiveData<Int>(1)

    @JvmField
    val toolTabCommand: ActionLoader<Any> =
        ActionLoader<Any>(SelectToolTabAction(this@MainViewModel))

    @JvmField
    val homeTabCommand: ActionLoader<Any> =
        ActionLoader<Any>(SelectHomeTabAction(this@MainViewModel))

    @JvmField
    val mineTabCommand: ActionLoader<Any> =
        ActionLoader<Any>(SelectMineTabAction(this@MainViewModel))
}
