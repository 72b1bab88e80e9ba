/*
 * Abstract binding for a straight-ruler screen, exposing a title, two image views, a value label,
 * a RuleView and a unit label. Its subclass passes the views by position.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lordadex.sjjkkjkh.widget.RuleView;

public abstract class ActivityStraightruleBinding extends ViewDataBinding {
	@NonNull
	public final TextView titleText;
	@NonNull
	public final ImageView imageStart;
	@NonNull
	public final ImageView imageEnd;
	@NonNull
	public final TextView valueText;
	@NonNull
	public final RuleView ruleView;
	@NonNull
	public final TextView unitText;

	/**
	 * Also receives headerTitle but keeps no field for it; the argument order must match the
	 * subclass's casts.
	 */
	public ActivityStraightruleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView imageStart, ImageView imageEnd, TextView valueText, RuleView ruleView, TextView unitText, TextView headerTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = titleText;
		this.imageStart = imageStart;
		this.imageEnd = imageEnd;
		this.valueText = valueText;
		this.ruleView = ruleView;
		this.unitText = unitText;
	}

	public static final int layoutId=0;
}
