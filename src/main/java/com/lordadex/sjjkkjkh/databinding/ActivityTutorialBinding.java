/*
 * Abstract binding for a tutorial screen, exposing a FrameLayout container, a back image and a
 * title label; the subclass supplies the views in constructor order.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTutorialBinding extends ViewDataBinding {
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final AppCompatImageView backImage;
	@NonNull
	public final TextView titleText;

	/**
	 * Also takes subtitleText but keeps no field for it; the subclass passes slot 2 here and slot
	 * 3 as titleText.
	 */
	public ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, AppCompatImageView backImage, TextView subtitleText, TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.backImage = backImage;
		this.titleText = titleText;
	}
}
