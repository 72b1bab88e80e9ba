/*
 * Builds a custom view for each home tab when a TabLayoutMediator attaches tabs. It inflates
 * item_tab_view and takes the title from the fragment's tabTitles by position. Tab 0 starts in the
 * selected style with a visible indicator, and the others start unselected.
 */
package app.pull.listener;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.databinding.ItemTabViewBinding;
import com.lordadex.sjjkkjkh.ui.home.HomeFragment;

public final class HomeTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final HomeFragment fragment;

    public HomeTabConfigurator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // The view is inflated with a null parent and attachToParent set to false, because the tab
        // takes the root later through setCustomView.
        ItemTabViewBinding binding =  DataBindingUtil.inflate(LayoutInflater.from(fragment.requireActivity()), R.layout.item_tab_view, null, false);
        // position must be a valid index into tabTitles, or an ArrayIndexOutOfBoundsException is
        // thrown.
        binding.titleText.setText(fragment.tabTitles[position]);
        // 第一个tab显示选中样式，其余为未选中样式
       if (position == 0){
           binding.titleText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.text_333));
           binding.indicatorView.setVisibility(View.VISIBLE);
       }else {
           binding.titleText.setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.text_666));
           binding.indicatorView.setVisibility(View.INVISIBLE);
       }
        // 设置自定义布局
        tab.setCustomView(binding.getRoot());
    }
}
