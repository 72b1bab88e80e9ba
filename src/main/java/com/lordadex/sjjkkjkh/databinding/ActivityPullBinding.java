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

/**
 * Exposes the views that the view model's commands and selected state drive.
 */
public abstract class ActivityPullBinding extends ViewDataBinding {
	@NonNull
	public final FrameLayout container;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final LinearLayout linearContent;
	@NonNull
	public final PlayerView playerView;
	@NonNull
	public final AppCompatTextView titleText;
	@NonNull
	public final AppCompatTextView subtitleText;
	@NonNull
	public final AppCompatTextView timeText;
	@NonNull
	public final AppCompatTextView statusText;
	@NonNull
	public final AppCompatTextView countText;
	@NonNull
	public final TextView durationText;
	@NonNull
	public final AppCompatTextView actionText;
	@NonNull
	public final TextView hintText;
	@NonNull
	public final TextView detailText;
	@NonNull
	public final AppCompatTextView footerText;
	/**
	 * Set through setVariable with BR.pullViewModel. executeBindings reads its commands and its selected
	 * LiveData.
	 */
	@Bindable
	public PullViewModel mViewModel;

	/**
	 * imageBadge, linearHeader, constraintBody, textHeader, frameOverlay and both dividers are
	 * accepted but kept in no field.
	 */
	public ActivityPullBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView imageView, ImageView imageBadge, LinearLayout linearHeader, LinearLayout linearContent, PlayerView playerView, ConstraintLayout constraintBody, TextView textHeader, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView timeText, AppCompatTextView statusText, AppCompatTextView countText, TextView durationText, AppCompatTextView actionText, TextView hintText, TextView detailText, AppCompatTextView footerText, FrameLayout frameOverlay, View viewDividerOne, View viewDividerTwo) {
		super(_bindingComponent, _root, _localFieldCount);
		this.container = container;
		this.imageView = imageView;
		this.linearContent = linearContent;
		this.playerView = playerView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.timeText = timeText;
		this.statusText = statusText;
		this.countText = countText;
		this.durationText = durationText;
		this.actionText = actionText;
		this.hintText = hintText;
		this.detailText = detailText;
		this.footerText = footerText;
	}
}
