/*
 * Exposes the tool screen's five entry text views as final fields, assigned once in the
 * constructor in alphabetical parameter order. No bindable variable is declared.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The compass, decibel, level, protractor and ruler entries each hold one TextView taken from the
 * implementing class's slots.
 */
public abstract class FragmentToolBinding extends ViewDataBinding {
	@NonNull
	public final TextView compassItem;
	@NonNull
	public final TextView decibelItem;
	@NonNull
	public final TextView levelItem;
	@NonNull
	public final TextView protractorItem;
	@NonNull
	public final TextView rulerItem;

	public FragmentToolBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView compassItem, TextView decibelItem, TextView levelItem, TextView protractorItem, TextView rulerItem) {
		super(_bindingComponent, _root, _localFieldCount);
		this.compassItem = compassItem;
		this.decibelItem = decibelItem;
		this.levelItem = levelItem;
		this.protractorItem = protractorItem;
		this.rulerItem = rulerItem;
	}
}
