/*
 * Holds references to a calibration screen's card image, its close and confirm texts, the ruler
 * hint and tip texts, and a RuleView, which a subclass resolves from the layout. The constructor
 * stores each view in a final field and forwards the rest to ViewDataBinding, without adding
 * variables.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.lordadex.sjjkkjkh.widget.RuleView;

public abstract class FragmentCalibrationBinding extends ViewDataBinding {
	@NonNull
	public final ImageView cardImage;
	@NonNull
	public final TextView closeButton;
	@NonNull
	public final TextView confirmButton;
	@NonNull
	public final TextView rulerHintText;
	@NonNull
	public final RuleView rulerView;
	@NonNull
	public final TextView tipText;

	public FragmentCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cardImage, TextView closeButton, TextView confirmButton, TextView rulerHintText, RuleView rulerView, TextView tipText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.cardImage = cardImage;
		this.closeButton = closeButton;
		this.confirmButton = confirmButton;
		this.rulerHintText = rulerHintText;
		this.rulerView = rulerView;
		this.tipText = tipText;
	}
}
