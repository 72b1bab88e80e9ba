/*
 * Shows two pages, monitor and camera, in a ViewPager2 paired with a TabLayout.
 * HomeTabConfigurator labels each tab, and TabSelectionListener reacts to selections.
 */
package com.lordadex.sjjkkjkh.ui.home

import android.view.View
import app.pull.listener.HomeTabConfigurator
import app.pull.listener.TabSelectionListener
import com.google.android.material.tabs.TabLayoutMediator
import com.lordadex.sjjkkjkh.BR
import com.lordadex.sjjkkjkh.R
import com.lordadex.sjjkkjkh.adapter.ViewPagerAdapter
import com.lordadex.sjjkkjkh.databinding.FragmentHomeBinding
import com.svkj.basemvvm.base.MvvmFragment

/**
 * 首页：监控端 / 摄像头 两页，标签与 ViewPagerAdapter 的页一一对应
 */
class HomeFragment : MvvmFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Index 0 is the monitor page and index 1 the camera page; the order must match the pages of
     * ViewPagerAdapter.
     */
    @JvmField
    val tabTitles = arrayOf("监控端", "摄像头")

    override fun getLayoutId() = R.layout.fragment_home

    override fun createViewModel(): HomeViewModel = provideViewModel(HomeViewModel::class.java)

    override fun initView(view: View) {
        binding.viewPager.adapter = ViewPagerAdapter(requireActivity())
        // The adapter must be set first, because TabLayoutMediator.attach throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, HomeTabConfigurator(this)).attach()
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this))
    }

    override fun getBindingVariable(): Int = BR.homeViewModel
}
