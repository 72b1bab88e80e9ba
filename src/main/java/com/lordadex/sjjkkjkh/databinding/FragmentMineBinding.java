/*
 * Exposes the mine screen's seven item text views and its content frame as final fields, with no
 * bindable variable.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMineBinding extends ViewDataBinding {
	/**
	 * Frame taken from slot 8 of the implementing class's binding array.
	 */
	@NonNull
	public final FrameLayout contentFrame;
	@NonNull
	public final TextView fifthItem;
	@NonNull
	public final TextView firstItem;
	@NonNull
	public final TextView fourthItem;
	@NonNull
	public final TextView secondItem;
	@NonNull
	public final TextView seventhItem;
	@NonNull
	public final TextView sixthItem;
	@NonNull
	public final TextView thirdItem;

	public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, TextView fifthItem, TextView firstItem, TextView fourthItem, TextView secondItem, TextView seventhItem, TextView sixthItem, TextView thirdItem) {
		// Parameters are in alphabetical order of field name, not item order, so the implementing
		// class must match each cast to the right position.
		super(_bindingComponent, _root, _localFieldCount);
		this.contentFrame = contentFrame;
		this.fifthItem = fifthItem;
		this.firstItem = firstItem;
		this.fourthItem = fourthItem;
		this.secondItem = secondItem;
		this.seventhItem = seventhItem;
		this.sixthItem = sixthItem;
		this.thirdItem = thirdItem;
	}
}
