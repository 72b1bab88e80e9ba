/*
 * Created by NeedActivity and adds nothing to BaseViewModel.
 */
package com.lordadex.sjjkkjkh.ui.tool

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

class NeedViewModel(application:Application):BaseViewModel(application) {
}
