/*
 * Gives typed access to a web page screen's back image, title text and WebView; a subclass
 * resolves them from the layout and passes them to the constructor, which stores them in final
 * fields.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
	@NonNull
	public final ImageView backImage;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final WebView webView;

	public ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, TextView titleText, WebView webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.backImage = backImage;
		this.titleText = titleText;
		this.webView = webView;
	}
}
