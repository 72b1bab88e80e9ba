/*
 * Exposes the monitor screen's title, value, status image, list and ad container as final fields,
 * assigned once in the constructor. No bindable variable is declared.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentMonitorBinding extends ViewDataBinding {
	@NonNull
	public final FrameLayout adContainer;
	@NonNull
	public final RecyclerView recyclerView;
	@NonNull
	public final ImageView statusImage;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final TextView valueText;

	public FragmentMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, RecyclerView recyclerView, ImageView statusImage, TextView titleText, TextView valueText) {
		// Parameter order is alphabetical by field name, and the implementing class's casts follow
		// it.
		super(_bindingComponent, _root, _localFieldCount);
		this.adContainer = adContainer;
		this.recyclerView = recyclerView;
		this.statusImage = statusImage;
		this.titleText = titleText;
		this.valueText = valueText;
	}
}
