/*
 * An empty view model that backs MonitorFragment's data binding and holds no state.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

class MonitorViewModel(application: Application) : BaseViewModel(application) {
}
