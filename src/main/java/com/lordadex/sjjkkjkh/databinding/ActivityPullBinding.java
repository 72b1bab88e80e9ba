/*
 * Abstract binding for the stream-pull screen. It exposes a PlayerView, a push toggle frame, a
 * back image and a set of text views, plus the bindable PullViewModel. The generated subclass
 * passes the views by position. Its executeBindings attaches the view model's commands to these
 * views and copies a status LiveData into the selected state of the push toggle and its text.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lordadex.sjjkkjkh.ui.home.PullViewModel;

public abstract class ActivityPullBinding extends ViewDataBinding {
	/**
	 * Receives both a command and the selected state from the subclass, together with pushText.
	 */
	@NonNull
	public final FrameLayout pushSwitch;
	@NonNull
	public final ImageView backImage;
	@NonNull
	public final LinearLayout linearContent;
	@NonNull
	public final PlayerView playerView;
	@NonNull
	public final AppCompatTextView cameraSwitchText;
	@NonNull
	public final AppCompatTextView orientationText;
	@NonNull
	public final AppCompatTextView focusText;
	@NonNull
	public final AppCompatTextView qualityText;
	@NonNull
	public final AppCompatTextView countText;
	@NonNull
	public final TextView unbindText;
	@NonNull
	public final AppCompatTextView actionText;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final TextView detailText;
	@NonNull
	public final AppCompatTextView pushText;
	/**
	 * Set through setVariable with BR.pullViewModel. executeBindings reads its commands and its selected
	 * LiveData.
	 */
	@Bindable
	public PullViewModel mViewModel;

	/**
	 * Takes twenty-one views in a fixed order but keeps fields for only fourteen of them; the
	 * subclass's casts must follow this exact parameter order.
	 */
	public ActivityPullBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout pushSwitch, ImageView backImage, ImageView imageBadge, LinearLayout linearHeader, LinearLayout linearContent, PlayerView playerView, ConstraintLayout constraintBody, TextView textHeader, AppCompatTextView cameraSwitchText, AppCompatTextView orientationText, AppCompatTextView focusText, AppCompatTextView qualityText, AppCompatTextView countText, TextView unbindText, AppCompatTextView actionText, TextView nameText, TextView detailText, AppCompatTextView pushText, FrameLayout frameOverlay, View viewDividerOne, View viewDividerTwo) {
		super(_bindingComponent, _root, _localFieldCount);
		this.pushSwitch = pushSwitch;
		this.backImage = backImage;
		this.linearContent = linearContent;
		this.playerView = playerView;
		this.cameraSwitchText = cameraSwitchText;
		this.orientationText = orientationText;
		this.focusText = focusText;
		this.qualityText = qualityText;
		this.countText = countText;
		this.unbindText = unbindText;
		this.actionText = actionText;
		this.nameText = nameText;
		this.detailText = detailText;
		this.pushText = pushText;
	}
}
