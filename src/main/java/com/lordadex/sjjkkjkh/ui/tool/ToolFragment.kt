package com.lordadex.sjjkkjkh.ui.tool

import app.tool.listener.ToolFragmentCameraPermissionListener
import app.tool.listener.ToolFragmentNeedListener
import app.tool.listener.ToolFragmentStraightRuleListener
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.databinding.FragmentToolBinding
import com.svkj.basemvvm.base.MvvmFragment

/**
 * The tools tab: one entry per tool. Compass, level and decibel meter open NeedActivity with types
 * 1, 2 and 3; the protractor opens through the camera permission check, the ruler through
 * ToolFragmentStraightRuleListener.
 */
class ToolFragment : MvvmFragment<FragmentToolBinding, ToolViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_tool
    }

    override fun getBindingVariable(): Int {
        return BR.toolViewModel
    }

    override fun createViewModel(): ToolViewModel {
        return provideViewModel(ToolViewModel::class.java)
    }

    override fun initListener() {
        binding.compassItem.setOnClickListener { NeedActivity.start(requireContext(), 1) }
        binding.levelItem.setOnClickListener(ToolFragmentNeedListener(this))
        binding.decibelItem.setOnClickListener { NeedActivity.start(requireContext(), 3) }
        binding.protractorItem.setOnClickListener(ToolFragmentCameraPermissionListener(this))
        binding.rulerItem.setOnClickListener(ToolFragmentStraightRuleListener(this))
    }
}
