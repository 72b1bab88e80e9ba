package app.pull.listener;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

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
        HomeFragment owner = fragment;
        // Inflated without a parent. The tab holds the view once its root becomes the custom view.
        ViewDataBinding binding =  DataBindingUtil.inflate(LayoutInflater.from(owner.requireActivity()), R.layout.item_tab_view, null, false);
        ItemTabViewBinding bindingBeta = (ItemTabViewBinding) binding;
        // position indexes tabTitles, so the array needs one entry per tab or this throws.
        bindingBeta.titleText.setText(owner.tabTitles[position]);
        // 第一个tab显示选中样式，其余为未选中样式
       if (position == 0){
           bindingBeta.titleText.setTextColor(ContextCompat.getColor(owner.requireActivity(), R.color.text_333));
           bindingBeta.indicatorView.setVisibility(View.VISIBLE);
       }else {
           bindingBeta.titleText.setTextColor(ContextCompat.getColor(owner.requireActivity(), R.color.text_666));
           // INVISIBLE rather than GONE keeps the indicator's space, so all tabs keep the same
           // height.
           bindingBeta.indicatorView.setVisibility(View.INVISIBLE);
       }
        // 设置自定义布局
        tab.setCustomView(bindingBeta.getRoot());
    }
}
