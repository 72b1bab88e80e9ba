/*
 * Holds the eight views of the calibration layout, namely back and close buttons, a guide view,
 * three tabs and two frames, in typed fields; inflate builds one from
 * R.layout.activity_calibration.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.R;

public abstract class ActivityCalibrationBinding extends ViewDataBinding {
	@NonNull
	public final ImageView backButton;
	@NonNull
	public final TextView closeButton;
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final FrameLayout contentFrame;
	@NonNull
	public final TextView guideView;
	@NonNull
	public final TextView tabOne;
	@NonNull
	public final TextView tabThree;
	@NonNull
	public final TextView tabTwo;

	/**
	 * Views come in alphabetical field order, so the subclass passes tabThree from slot 6 ahead of
	 * tabTwo from slot 5.
	 */
	public ActivityCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, TextView closeButton, FrameLayout container, FrameLayout contentFrame, TextView guideView, TextView tabOne, TextView tabThree, TextView tabTwo) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backButton = backButton;
		this.closeButton = closeButton;
		this.container = container;
		this.contentFrame = contentFrame;
		this.guideView = guideView;
		this.tabOne = tabOne;
		this.tabThree = tabThree;
		this.tabTwo = tabTwo;
	}

	@NonNull
	public static ActivityCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and does not attach, so the caller adds getRoot() to a view or
		// sets it as content.
		return ViewDataBinding.<ActivityCalibrationBinding>inflateInternal(inflater, R.layout.activity_calibration, null, false, DataBindingUtil.getDefaultComponent());
	}
}
