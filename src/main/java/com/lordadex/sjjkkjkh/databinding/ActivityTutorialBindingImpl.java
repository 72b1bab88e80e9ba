/*
 * Concrete tutorial binding: four view ids map to slots 1 to 4, mapBindings fills a five-slot
 * array, and the private constructor casts the slots into the base fields. setVariable accepts a
 * TutorialViewModel but binds nothing from it, so executeBindings only clears the dirty bit.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.ui.home.TutorialViewModel;

public class ActivityTutorialBindingImpl extends ActivityTutorialBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap ;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		// Values are slot indexes; slot 0 is the ConstraintLayout root.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362250, 1);
		viewIdMap.put(2131363225, 2);
		viewIdMap.put(2131364883, 3);
		viewIdMap.put(2131362141, 4);
	}

	public ActivityTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Five slots: the root plus four mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
	}

	private ActivityTutorialBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Slot 4 becomes container, slot 1 backImage, slot 2 the subtitle argument and slot 3
		// titleText.
		super(bindingComponent, root, 0, (FrameLayout) bindings[4], (AppCompatImageView) bindings[1],
				(TextView) bindings[2], (TextView) bindings[3]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only invalidateAll sets a bit here; accepting the view model marks nothing dirty.
			dirtyFlags = 0x2L;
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
		// Only BR.tutorialViewModel is accepted. Every other id returns false.
		if (BR.tutorialViewModel == variableId) {
			// the view model is accepted but not bound to any view
			TutorialViewModel viewModel = (TutorialViewModel) variable;
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// There are no expressions to evaluate, so a pass only resets the flags, and
		// hasPendingBindings then returns false.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}
}
