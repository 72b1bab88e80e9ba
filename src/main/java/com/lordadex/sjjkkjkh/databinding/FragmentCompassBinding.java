/*
 * Declares the compass screen's five views and the bindable CompassViewModel.
 * FragmentCompassBindingImpl stores the model on setVariable and reads it when binding the address
 * view's command.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.ui.tool.CompassViewModel;

public abstract class FragmentCompassBinding extends ViewDataBinding {
	@NonNull
	public final TextView addressText;
	@NonNull
	public final TextView degreeText;
	@NonNull
	public final ImageView iconImage;
	@NonNull
	public final TextView latitudeText;
	@NonNull
	public final TextView longitudeText;
	/**
	 * Null until setVariable receives a model for BR.compassViewModel.
	 */
	@Bindable
	public CompassViewModel mViewModel;

	public FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addressText, TextView degreeText, ImageView iconImage, TextView latitudeText, TextView longitudeText) {
		// Receives the views already cast by the implementing class, in this parameter order.
		super(_bindingComponent, _root, _localFieldCount);
		this.addressText = addressText;
		this.degreeText = degreeText;
		this.iconImage = iconImage;
		this.latitudeText = latitudeText;
		this.longitudeText = longitudeText;
	}
}
