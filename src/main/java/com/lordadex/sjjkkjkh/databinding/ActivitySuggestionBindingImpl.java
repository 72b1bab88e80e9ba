/*
 * Concrete binding for a suggestion form. A static table maps thirteen view ids to slots 1 to 13,
 * and mapBindings fills a fourteen-slot array from the inflated tree. The private constructor then
 * passes two EditTexts, an ImageView and ten TextViews to the base constructor. No variables are
 * bound, so the rest only manages one dirty bit.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ActivitySuggestionBindingImpl extends ActivitySuggestionBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap ;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		// Thirteen ids map to slots 1 to 13; slot 0 holds the ConstraintLayout root.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362210, 1);
		viewIdMap.put(2131364901, 2);
		viewIdMap.put(2131363357, 3);
		viewIdMap.put(2131363355, 4);
		viewIdMap.put(2131363356, 5);
		viewIdMap.put(2131364902, 6);
		viewIdMap.put(2131364903, 7);
		viewIdMap.put(2131362069, 8);
		viewIdMap.put(2131364889, 9);
		viewIdMap.put(2131364904, 10);
		viewIdMap.put(2131364905, 11);
		viewIdMap.put(2131362071, 12);
		viewIdMap.put(2131363370, 13);
	}

	public ActivitySuggestionBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Fourteen slots, one more than the highest mapped index.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, viewIdMap));
	}

	private ActivitySuggestionBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// The casts follow the base constructor's order: slots 8 and 12 are the EditTexts, slot 1
		// is the ImageView, and ten TextViews follow in the order shown, starting with slot 4.
		super(bindingComponent, root, 0, (EditText) bindings[8], (EditText) bindings[12],
				(ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[5],
				(TextView) bindings[3], (TextView) bindings[13], (TextView) bindings[9],
				(TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[7],
				(TextView) bindings[10], (TextView) bindings[11]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting the bit and requesting a rebind makes hasPendingBindings true until
			// executeBindings runs and clears it.
			dirtyFlags = 0x1L;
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
		// Any variable id is reported as set, and nothing is stored.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}
}
