package com.lordadex.sjjkkjkh.ui.tool

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

/**
 * The tools tab's view model (BR.toolViewModel); the entries are wired by ToolFragment.
 */
class ToolViewModel(application:Application):BaseViewModel(application) {
}
