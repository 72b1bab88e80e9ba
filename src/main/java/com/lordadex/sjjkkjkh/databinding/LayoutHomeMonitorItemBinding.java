/*
 * Exposes a monitor list row's two containers, their texts and one more text view as final fields,
 * assigned once by the constructor. No bindable variable is declared.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeMonitorItemBinding extends ViewDataBinding {
	@NonNull
	public final LinearLayout leftContainer;
	@NonNull
	public final TextView leftText;
	@NonNull
	public final LinearLayout rightContainer;
	@NonNull
	public final TextView rightText;
	@NonNull
	public final TextView text;

	public LayoutHomeMonitorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout leftContainer, TextView leftText, LinearLayout rightContainer, TextView rightText, TextView text) {
		// Parameters run left container, left text, right container, right text, text; the
		// implementing class reorders its slots to fit.
		super(_bindingComponent, _root, _localFieldCount);
		this.leftContainer = leftContainer;
		this.leftText = leftText;
		this.rightContainer = rightContainer;
		this.rightText = rightText;
		this.text = text;
	}
}
