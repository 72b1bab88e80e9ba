package com.lordadex.sjjkkjkh.ui.home

import android.app.Application
import com.svkj.basemvvm.base.BaseViewModel

/**
 * 使用教程页面
 */
class TutorialViewModel(application: Application) : BaseViewModel(application)
