/*
 * Abstract binding for the protractor screen, exposing two image views, an angle label, a
 * ProtractorView, a CameraPreview and a focus view. The generated subclass casts the inflated
 * views and passes them in constructor order. inflate is the entry point and builds the concrete
 * binding through DataBindingUtil's default component.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordadex.sjjkkjkh.R;

import com.lordadex.sjjkkjkh.widget.CameraPreview;
import com.lordadex.sjjkkjkh.widget.ProtractorView;

public abstract class ActivityProtractorruleBinding extends ViewDataBinding {
	@NonNull
	public final ImageView imageLeft;
	@NonNull
	public final ImageView imageRight;
	@NonNull
	public final TextView angleText;
	@NonNull
	public final ProtractorView protractor;
	@NonNull
	public final CameraPreview cameraPreview;
	@NonNull
	public final View focusView;

	/**
	 * Also receives a titleText view but keeps no field for it; the subclass supplies every
	 * argument by position, so this order must match its casts.
	 */
	public ActivityProtractorruleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageLeft, ImageView imageRight, TextView angleText, ProtractorView protractor, CameraPreview cameraPreview, TextView titleText, View focusView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageLeft = imageLeft;
		this.imageRight = imageRight;
		this.angleText = angleText;
		this.protractor = protractor;
		this.cameraPreview = cameraPreview;
		this.focusView = focusView;
	}

	@NonNull
	public static ActivityProtractorruleBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent and without attaching, so the caller has to add the returned
		// root to its own hierarchy.
		return ViewDataBinding.<ActivityProtractorruleBinding>inflateInternal(inflater, R.layout.activity_protractorrule, null, false, DataBindingUtil.getDefaultComponent());
	}

	public static final int layoutId=0;
}
