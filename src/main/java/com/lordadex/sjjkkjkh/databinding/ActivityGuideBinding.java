/*
 * Base binding for the guide screen layout; it exposes no view fields and only forwards its
 * arguments to ViewDataBinding.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityGuideBinding extends ViewDataBinding {

	public ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
