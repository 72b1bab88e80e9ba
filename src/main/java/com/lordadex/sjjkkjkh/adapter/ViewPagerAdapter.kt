/*
 * Supplies a two-page pager: position 0 gets a new MonitorFragment, and any other position gets a
 * new CameraFragment.
 */
package com.lordadex.sjjkkjkh.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lordadex.sjjkkjkh.ui.home.CameraFragment
import com.lordadex.sjjkkjkh.ui.home.MonitorFragment

class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 2

    /**
     * With a count of 2 the else branch serves only position 1, and each call builds a fresh
     * fragment instance.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> {
            //监控场景
            MonitorFragment()
        }
        else -> {
            //摄像头
            CameraFragment()
        }
    }
}
