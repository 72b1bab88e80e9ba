/*
 * Holds four views of one layout in typed fields, filled once by ActivityAboutUsBindingImpl from
 * its mapped view array.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {
	@NonNull
	public final ImageView backImage;
	@NonNull
	public final TextView logoutText;
	@NonNull
	public final TextView secretSettingText;
	@NonNull
	public final TextView unregisterText;

	/**
	 * Views come in alphabetical field order, not the order of the id map, so the subclass passes
	 * slot 3 before slot 2.
	 */
	public ActivityAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, TextView logoutText, TextView secretSettingText, TextView unregisterText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backImage = backImage;
		this.logoutText = logoutText;
		this.secretSettingText = secretSettingText;
		this.unregisterText = unregisterText;
	}
}
