/*
 * Holds references to the suggestion form's views: two text inputs, an image, four label texts,
 * five option texts and a submit text. A subclass finds each view in the inflated layout and
 * passes it to the constructor. The constructor stores each one in a final field, so the
 * references stay fixed for the binding's lifetime. The class adds no variables or binding logic
 * of its own.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySuggestionBinding extends ViewDataBinding {
	@NonNull
	public final EditText contactInput;
	@NonNull
	public final EditText contentInput;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final TextView labelOne;
	@NonNull
	public final TextView labelTwo;
	@NonNull
	public final TextView labelThree;
	@NonNull
	public final TextView labelFour;
	@NonNull
	public final TextView submitText;
	@NonNull
	public final TextView optionOne;
	@NonNull
	public final TextView optionTwo;
	@NonNull
	public final TextView optionThree;
	@NonNull
	public final TextView optionFour;
	@NonNull
	public final TextView optionFive;

	/**
	 * Arguments are positional, so a subclass must pass the views in exactly this order; swapping
	 * two TextViews would still compile but store each under the wrong field.
	 */
	public ActivitySuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText contactInput, EditText contentInput, ImageView imageView, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView submitText, TextView optionOne, TextView optionTwo, TextView optionThree, TextView optionFour, TextView optionFive) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contactInput = contactInput;
		this.contentInput = contentInput;
		this.imageView = imageView;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.labelFour = labelFour;
		this.submitText = submitText;
		this.optionOne = optionOne;
		this.optionTwo = optionTwo;
		this.optionThree = optionThree;
		this.optionFour = optionFour;
		this.optionFive = optionFive;
	}
}
