/*
 * Exposes a permission list row's description and title text views as final fields, set once in
 * the constructor with the description first. No bindable variable is declared.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListitemPermissionBinding extends ViewDataBinding {
	@NonNull
	public final TextView descriptionText;
	@NonNull
	public final TextView titleText;

	public ListitemPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionText, TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.descriptionText = descriptionText;
		this.titleText = titleText;
	}
}
