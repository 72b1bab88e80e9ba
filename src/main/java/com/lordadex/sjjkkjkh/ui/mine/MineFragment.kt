/*
 * Builds the "mine" settings page on MvvmFragment, which receives the layout, the binding variable
 * and the view model through the overrides. initData puts a feed ad into contentFrame, and
 * initListener gives each of the seven row views its own click listener, built with this fragment.
 * The page keeps no state of its own.
 */
package com.lordadex.sjjkkjkh.ui.mine

import android.view.View
import androidx.databinding.ViewDataBinding
import app.mine.listener.CheckUpdateClickListener
import app.mine.listener.MineAboutUsClickListener
import app.mine.listener.MineContactUsClickListener
import app.mine.listener.MineSecretSettingClickListener
import app.mine.listener.MineSuggestionClickListener
import app.mine.listener.MinePrivacyPolicyClickListener
import app.mine.listener.MineUserAgreementClickListener
import app.orientation.AdHelper
import com.svkj.basemvvm.base.BaseViewModel
import com.svkj.basemvvm.base.MvvmFragment
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.FragmentMineBinding

class MineFragment : MvvmFragment<ViewDataBinding, BaseViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun getBindingVariable(): Int {
        return BR.mineViewModel
    }

    /**
     * The binding is cast to FragmentMineBinding, so the layout from getLayoutId must be inflated
     * before this runs. The last argument, the ad's listener, is left null.
     */
    override fun initData() {
        AdHelper.getInstance().loadFeedAd(
            context,
            (binding as FragmentMineBinding).contentFrame,
            1,
            "我的页面信息流",
            null
        )
    }

    /**
     * Each listener is tied to a row by view id, not by position on screen. For example, firstItem
     * gets the suggestion listener and fourthItem gets the update check. Rows can be reordered in
     * the layout without changes here, as long as the ids stay.
     */
    override fun initListener() {
        (binding as FragmentMineBinding).secondItem.setOnClickListener(MineSecretSettingClickListener(this))
        (binding as FragmentMineBinding).thirdItem.setOnClickListener(MinePrivacyPolicyClickListener(this))
        (binding as FragmentMineBinding).fifthItem.setOnClickListener(MineUserAgreementClickListener(this))
        (binding as FragmentMineBinding).firstItem.setOnClickListener(MineSuggestionClickListener(this))
        (binding as FragmentMineBinding).fourthItem.setOnClickListener(CheckUpdateClickListener(this))
        (binding as FragmentMineBinding).sixthItem.setOnClickListener(MineAboutUsClickListener(this))
        (binding as FragmentMineBinding).seventhItem.setOnClickListener(MineContactUsClickListener(this))
    }

    /**
     * The MineViewModel made here is what the layout receives under BR.mineViewModel.
     */
    override fun createViewModel(): BaseViewModel {
        return provideViewModel(
            MineViewModel::class.java
        )
    }

    override fun initView(view: View) {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
