/*
 * Gives typed access to a tip dialog's title, message, close and confirm views, and provides a
 * factory that inflates the tip layout into this binding.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.R;

public abstract class DialogTipBinding extends ViewDataBinding {
	@NonNull
	public final TextView closeButton;
	@NonNull
	public final TextView confirmButton;
	@NonNull
	public final TextView messageView;
	@NonNull
	public final TextView titleView;

	public DialogTipBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView closeButton, TextView confirmButton, TextView messageView, TextView titleView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.closeButton = closeButton;
		this.confirmButton = confirmButton;
		this.messageView = messageView;
		this.titleView = titleView;
	}

	@NonNull
	public static DialogTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Inflates R.layout.dialog_tip with the default binding component; the caller chooses the
		// parent and whether the inflated view is attached to it, and the result is cast to this
		// binding type.
		return ViewDataBinding.<DialogTipBinding>inflateInternal(inflater, R.layout.dialog_tip, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
}
