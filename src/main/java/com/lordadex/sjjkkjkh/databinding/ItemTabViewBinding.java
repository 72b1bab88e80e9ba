/*
 * Exposes the tab item's indicator view and title text as final fields, set once by the
 * constructor with the indicator first. No bindable variable is declared.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTabViewBinding extends ViewDataBinding {
	@NonNull
	public final View indicatorView;
	@NonNull
	public final TextView titleText;

	public ItemTabViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View indicatorView, TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.indicatorView = indicatorView;
		this.titleText = titleText;
	}
}
