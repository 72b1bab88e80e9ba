/*
 * Holds the single back-image view of one layout, filled by ActivityBiaozhunBindingImpl from slot
 * 1 of its mapped view array.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityBiaozhunBinding extends ViewDataBinding {
	@NonNull
	public final ImageView backImage;

	public ActivityBiaozhunBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backImage = backImage;
	}
}
