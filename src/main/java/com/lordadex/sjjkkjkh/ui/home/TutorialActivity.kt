/*
 * Shows the usage tutorial page. The back image closes it through TutorialCloseListener, part of
 * the title is recoloured white, and a feed ad is loaded into the container when data is set up.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.orientation.AdHelper
import app.pull.listener.TutorialCloseListener
import com.svkj.basemvvm.base.MvvmActivity
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.ActivityTutorialBinding

/**
 * 功能说明
 */
class TutorialActivity : MvvmActivity<TutorialViewModel, ActivityTutorialBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_tutorial
    }

    override fun getBindingVariable(): Int {
        return BR.tutorialViewModel
    }

    override fun initListener() {
        binding.backImage.setOnClickListener(
            TutorialCloseListener(this)
        )
    }

    override fun initView() {
        val text = binding.titleText.text.toString()
        val spannableText = SpannableString(text)
        // The span covers indices 22 up to but not including 25, so three characters. The layout's
        // title must be at least 25 characters long, or setSpan throws.
        spannableText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    getContext(),
                    R.color.white
                )
            ), 22, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = spannableText
    }

    override fun initData() {
        // The ad is placed in binding.container and tagged with this page's label.
        AdHelper.getInstance().loadFeedAd(
            getContext(),
            binding.container,
            3,
            "使用教程页面信息流",
            null
        )
    }

    override fun createViewModel(): TutorialViewModel {
        return provideViewModel(TutorialViewModel::class.java)
    }

}
