package com.lordadex.sjjkkjkh.ui.home

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

/**
 * 首页，无状态
 */
class HomeViewModel(application: Application) : BaseViewModel(application)
