/*
 * Declares the camera screen's views as final fields, filled once by the constructor. It also
 * holds the bindable view model that the implementing class reads when it binds click commands to
 * six of the text views.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;

public abstract class FragmentCameraBinding extends ViewDataBinding {
	@NonNull
	public final View blackView;
	@NonNull
	public final TextView blackText;
	@NonNull
	public final TextView cameraSwitchText;
	@NonNull
	public final TextView codeText;
	@NonNull
	public final TextView focusText;
	@NonNull
	public final SurfaceView previewView;
	@NonNull
	public final TextView pushText;
	@NonNull
	public final TextView qualityText;
	@NonNull
	public final TextView stateText;
	/**
	 * Written by FragmentCameraBindingImpl.setVariable and read in its executeBindings; it stays
	 * null until a view model is set.
	 */
	@Bindable
	public CameraViewModel mViewModel;

	public FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, View blackView, TextView blackText, TextView cameraSwitchText, TextView codeText, TextView focusText, SurfaceView previewView, TextView pushText, TextView qualityText, TextView stateText) {
		// The implementing class passes 0 local fields, since it observes no fields.
		super(_bindingComponent, _root, _localFieldCount);
		this.blackView = blackView;
		this.blackText = blackText;
		this.cameraSwitchText = cameraSwitchText;
		this.codeText = codeText;
		this.focusText = focusText;
		this.previewView = previewView;
		this.pushText = pushText;
		this.qualityText = qualityText;
		this.stateText = stateText;
	}
}
