/*
 * Holds the rename dialog's name input and its cancel and confirm texts; a subclass finds them in
 * the layout and passes them to the constructor, which keeps them in final fields.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRenameBinding extends ViewDataBinding {
	@NonNull
	public final EditText nameInput;
	@NonNull
	public final TextView tvCancel;
	@NonNull
	public final TextView tvConfirm;

	public DialogRenameBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText nameInput, TextView tvCancel, TextView tvConfirm) {
		super(_bindingComponent, _root, _localFieldCount);
		this.nameInput = nameInput;
		this.tvCancel = tvCancel;
		this.tvConfirm = tvConfirm;
	}
}
