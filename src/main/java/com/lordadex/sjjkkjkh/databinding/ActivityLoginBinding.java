/*
 * Base binding for the login layout; it has no view fields and only passes its arguments on to
 * ViewDataBinding.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {

	public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
