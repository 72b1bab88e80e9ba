/*
 * Exposes the main screen's tab views, banner bar, its close control and the fragment container,
 * plus the view model that drives the tab commands. A subclass resolves the views from the layout
 * and stores the model through setVariable.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.ui.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
	@NonNull
	public final TextView bannerClose;
	@NonNull
	public final LinearLayout bannerLayout;
	@NonNull
	public final FrameLayout flMainContainer;
	@NonNull
	public final TextView homeTab;
	@NonNull
	public final TextView mineTab;
	@NonNull
	public final TextView toolTab;
	/**
	 * Set only through the subclass's setVariable; null is allowed, and then the tabs are handed
	 * null commands.
	 */
	@Bindable
	public MainViewModel mViewModel;

	public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bannerClose, LinearLayout bannerLayout, FrameLayout flMainContainer, TextView homeTab, TextView mineTab, TextView toolTab) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bannerClose = bannerClose;
		this.bannerLayout = bannerLayout;
		this.flMainContainer = flMainContainer;
		this.homeTab = homeTab;
		this.mineTab = mineTab;
		this.toolTab = toolTab;
	}
}
