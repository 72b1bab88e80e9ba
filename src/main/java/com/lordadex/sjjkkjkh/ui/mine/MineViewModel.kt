package com.lordadex.sjjkkjkh.ui.mine

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

/**
 * 我的页面; holds no state, the fragment gets it through provideViewModel.
 */
class MineViewModel(application: Application) : BaseViewModel(application)
