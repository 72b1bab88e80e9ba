/*
 * Holds direct references to the back image and copy text view of a contact screen layout; a
 * subclass resolves both from the inflated view tree and passes them to the constructor.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityContactUsBinding extends ViewDataBinding {
	@NonNull
	public final ImageView backImage;
	@NonNull
	public final TextView copyText;

	public ActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, TextView copyText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backImage = backImage;
		this.copyText = copyText;
	}
}
