/*
 * Concrete pull-screen binding that connects a PullViewModel to the views. Three dirty bits drive
 * executeBindings: 0x1 when the observed pushStreamStatus LiveData changes, 0x2 when a new view
 * model is set, and 0x4 for a full invalidation. Each pass takes and clears the bits, moves
 * observer slot 0 onto the current LiveData and copies its Boolean into pushSwitch and pushText.
 * When the model or everything changed, it also binds eight commands to their views.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.ui.home.PullViewModel;

import common.view.adapter.ViewAdapter;
import app.mvvm.core.binding.command.ActionLoader;

public class ActivityPullBindingImpl extends ActivityPullBinding {

	/**
	 * Starts at -1 so all bits are dirty until the constructor's invalidateAll narrows it to 0x4.
	 */
	public long dirtyFlags = -1L;
	@NonNull
	public final LinearLayout rootLayout;
	@Nullable
	public static final SparseIntArray viewIdMap ;
	static {
		viewIdMap = new SparseIntArray();
		// Slots 10 to 21 are found by view id. Slots 1 to 9 are absent from this table and are
		// found through the layout's binding tags, so exactly those views get setTag(null) in the
		// constructor.
		viewIdMap.put(2131363074, 10);
		viewIdMap.put(2131363354, 11);
		viewIdMap.put(2131364921, 12);
		viewIdMap.put(2131364922, 13);
		viewIdMap.put(2131364917, 14);
		viewIdMap.put(2131363051, 15);
		viewIdMap.put(2131363319, 16);
		viewIdMap.put(2131362908, 17);
		viewIdMap.put(2131363346, 18);
		viewIdMap.put(2131362920, 19);
		viewIdMap.put(2131362195, 20);
		viewIdMap.put(2131363223, 21);
	}

	public ActivityPullBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Twenty-two slots: the root at 0, tagged views at 1 to 9 and id-mapped views at 10 to 21.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, viewIdMap));
	}

	private ActivityPullBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// A localFieldCount of 1 reserves observer slot 0 for the selected LiveData. The array
		// positions must follow the base constructor's order, for example bindings[3] for
		// pushSwitch and bindings[1] for backImage.
		super(bindingComponent, root, 1, (FrameLayout) bindings[3], (ImageView) bindings[1],
				(ImageView) bindings[20], (LinearLayout) bindings[17], (LinearLayout) bindings[19],
				(PlayerView) bindings[15], (ConstraintLayout) bindings[10], (TextView) bindings[21],
				(AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7],
				(AppCompatTextView) bindings[9], (AppCompatTextView) bindings[8],
				(AppCompatTextView) bindings[16], (TextView) bindings[2], (AppCompatTextView) bindings[18],
				(TextView) bindings[5], (TextView) bindings[11], (AppCompatTextView) bindings[4],
				(FrameLayout) bindings[14], (View) bindings[12], (View) bindings[13]);
		// Clears the binding tags on the tagged views once they have been resolved.
		this.pushSwitch.setTag(null);
		this.backImage.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.cameraSwitchText.setTag(null);
		this.orientationText.setTag(null);
		this.focusText.setTag(null);
		this.qualityText.setTag(null);
		this.unbindText.setTag(null);
		this.nameText.setTag(null);
		this.pushText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 is the full-rebind bit. It falls inside both the 0x7 and 0x6 masks in
			// executeBindings, so every view is refreshed.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (BR.pullViewModel == variableId) {
			this.mViewModel = (PullViewModel) variable;
			synchronized (this) {
				// Marks the view-model bit so the next pass reloads the commands and observes the
				// new model's status LiveData.
				dirtyFlags |= 0x2L;
			}
			// Notifies observers of this binding's own bindable property, then schedules the
			// rebind.
			notifyPropertyChanged(BR.pullViewModel);
			super.requestRebind();
		} else {
			// Any other id is rejected and leaves the flags unchanged.
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0 is registered, holding the view model's pushStreamStatus; any other slot
		// reports no change.
		switch (localFieldId) {
			case 0: {
				MutableLiveData<?> liveData = (MutableLiveData<?>) object;
				// The cast value is not read; the decision rests on fieldId alone.
				return markDirty(fieldId);
			}
		}
		return false;
	}

	public final boolean markDirty(int flag) {
		// fieldId 0 is the whole-value change that a LiveData observer reports. Any other id is
		// ignored and returns false, so no rebind is requested.
		if (flag == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Reading and clearing under the lock means a change that arrives during this pass
			// sets fresh bits and triggers another pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		PullViewModel viewModel = mViewModel;
		// flags 0x1 (selected state) and 0x2 (view model) both affect the selected views
		long selectedDirty = dirtyFlags & 0x7L;
		ActionLoader<Object> qualityCommand;
		ActionLoader backCommand;
		ActionLoader<Object> switchCommand;
		ActionLoader<Object> focusCommand;
		ActionLoader<Object> unbindCommand;
		boolean selected;
		ActionLoader<Object> renameCommand;
		ActionLoader<Object> orientationCommand;
		ActionLoader<Object> pushCommand;
		if (selectedDirty != 0) {
			// Commands are read only when the view model or everything changed. With a null model
			// they all become null and are passed to bindCommand as null.
			if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
				qualityCommand = viewModel.qualityCommand;
				pushCommand = viewModel.pushCommand;
				backCommand = viewModel.backCommand;
				switchCommand = viewModel.switchCommand;
				focusCommand = viewModel.focusCommand;
				orientationCommand = viewModel.orientationCommand;
				renameCommand = viewModel.renameCommand;
				unbindCommand = viewModel.unbindCommand;
			} else {
				renameCommand = null;
				unbindCommand = null;
				qualityCommand = null;
				pushCommand = null;
				orientationCommand = null;
				backCommand = null;
				switchCommand = null;
				focusCommand = null;
			}
			LiveData<?> viewModelSelected;
			if (viewModel != null) {
				viewModelSelected = viewModel.pushStreamStatus;
			} else {
				viewModelSelected = null;
			}
			// Moves observer slot 0 onto the current LiveData; passing null unregisters the
			// previous one, so an old view model's status no longer marks this binding dirty.
			updateLiveDataRegistration(0, viewModelSelected);
			Boolean selectedValue;
			if (viewModelSelected != null) {
				selectedValue = (Boolean) viewModelSelected.getValue();
			} else {
				selectedValue = null;
			}
			// A missing LiveData or a null value both give false, which avoids unboxing a null
			// Boolean.
			if (selectedValue != null) {
				selected = selectedValue;
			} else {
				selected = false;
			}
		} else {
			selected = false;
			orientationCommand = null;
			unbindCommand = null;
			qualityCommand = null;
			renameCommand = null;
			pushCommand = null;
			backCommand = null;
			switchCommand = null;
			focusCommand = null;
		}
		if (selectedDirty != 0) {
			// pushSwitch and pushText are set from the same value, so both always show the same
			// selected state.
			if (this.pushSwitch != null) {
				this.pushSwitch.setSelected(selected);
			}
			if (this.pushText != null) {
				this.pushText.setSelected(selected);
			}
		}
		if ((dirtyFlags & 0x6L) != 0) {
			// Runs for bits 0x2 or 0x4. Eight views get commands; countText, actionText and
			// detailText get none.
			ViewAdapter.bindCommand(this.pushSwitch, pushCommand, false);
			ViewAdapter.bindCommand(this.backImage, backCommand, false);
			ViewAdapter.bindCommand(this.cameraSwitchText, switchCommand, false);
			ViewAdapter.bindCommand(this.orientationText, orientationCommand, false);
			ViewAdapter.bindCommand(this.focusText, focusCommand, false);
			ViewAdapter.bindCommand(this.qualityText, qualityCommand, false);
			ViewAdapter.bindCommand(this.unbindText, unbindCommand, false);
			ViewAdapter.bindCommand(this.nameText, renameCommand, false);
		}
	}
}
