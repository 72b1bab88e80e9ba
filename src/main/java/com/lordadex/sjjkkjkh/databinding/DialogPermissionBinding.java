/*
 * Gives typed access to a permission dialog's icon, title and description views, and offers a
 * factory that inflates the dialog layout into a binding.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.R;

public abstract class DialogPermissionBinding extends ViewDataBinding {
	@NonNull
	public final TextView descriptionView;
	@NonNull
	public final ImageView iconView;
	@NonNull
	public final TextView titleView;

	public DialogPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionView, ImageView iconView, TextView titleView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.descriptionView = descriptionView;
		this.iconView = iconView;
		this.titleView = titleView;
	}

	@NonNull
	public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the default binding component. With attachToRoot false and a non-null root, the
		// root only supplies layout parameters, as LayoutInflater does in that case.
		return ViewDataBinding.<DialogPermissionBinding>inflateInternal(inflater, R.layout.dialog_permission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
