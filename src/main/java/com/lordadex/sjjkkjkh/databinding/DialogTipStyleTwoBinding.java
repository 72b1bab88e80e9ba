/*
 * Holds the second tip dialog style's title, message, cancel and confirm views, and offers a
 * factory that inflates that dialog layout into this binding.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.R;

public abstract class DialogTipStyleTwoBinding extends ViewDataBinding {
	@NonNull
	public final TextView cancelButton;
	@NonNull
	public final TextView confirmButton;
	@NonNull
	public final TextView messageText;
	@NonNull
	public final TextView titleText;

	public DialogTipStyleTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelButton, TextView confirmButton, TextView messageText, TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cancelButton = cancelButton;
		this.confirmButton = confirmButton;
		this.messageText = messageText;
		this.titleText = titleText;
	}

	@NonNull
	public static DialogTipStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
		// Always inflates with no parent and without attaching, so the returned root is detached;
		// LayoutInflater then ignores the root element's layout parameters, since there is no
		// parent to build them for.
		return ViewDataBinding.<DialogTipStyleTwoBinding>inflateInternal(inflater, R.layout.dialog_tip_style_two, null, false, DataBindingUtil.getDefaultComponent());
	}
}
