package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySecretSettingBinding extends ViewDataBinding {
	/**
	 * None of the views passed in are kept, so this binding exposes only its root.
	 */
	public ActivitySecretSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, RelativeLayout rowFirst, RelativeLayout rowSecond, RelativeLayout rowThird, TextView versionText) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
