/*
 * Abstract binding for a settings screen, exposing an image view, three RelativeLayout rows and a
 * version label. The subclass finds the views by id and passes them by position, and the
 * constructor sets each field once.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySecretSettingBinding extends ViewDataBinding {
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final RelativeLayout rowFirst;
	@NonNull
	public final RelativeLayout rowSecond;
	@NonNull
	public final RelativeLayout rowThird;
	@NonNull
	public final TextView versionText;

	/**
	 * The subclass passes slot 5 as rowSecond and slot 4 as rowThird, so the row order here does
	 * not follow slot order.
	 */
	public ActivitySecretSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, RelativeLayout rowFirst, RelativeLayout rowSecond, RelativeLayout rowThird, TextView versionText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imageView = imageView;
		this.rowFirst = rowFirst;
		this.rowSecond = rowSecond;
		this.rowThird = rowThird;
		this.versionText = versionText;
	}
}
