// Stand-in for the MVVM base library's activity base (com.svkj.basemvvm), written from its callers.
package com.svkj.basemvvm.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Inflates getLayoutId() through data binding, sets the view model as the variable
 * getBindingVariable() names, then runs initView, initData, initListener and addFragment.
 */
public abstract class MvvmActivity<VM extends BaseViewModel, B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;
    public VM viewModel;

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public abstract VM createViewModel();

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void addFragment() {
    }

    public Context getContext() {
        return this;
    }

    public <T extends ViewModel> T provideViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        binding.setVariable(getBindingVariable(), viewModel);
        binding.setLifecycleOwner(this);
        initView();
        initData();
        initListener();
        addFragment();
    }
}
