package com.lordadex.sjjkkjkh.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCameraBinding extends ViewDataBinding {
	@NonNull
	public final TextView cameraSwitchText;
	@NonNull
	public final SurfaceView previewView;
	@NonNull
	public final TextView qualityText;

	public FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cameraSwitchText, SurfaceView previewView, TextView qualityText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cameraSwitchText = cameraSwitchText;
		this.previewView = previewView;
		this.qualityText = qualityText;
	}
}
