/*
 * Concrete settings binding: a static table maps five view ids to slots 1 to 5, mapBindings fills
 * a six-slot array, and the private constructor casts the slots into the base fields. The layout
 * has no variables, so binding only sets and clears a single dirty bit.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ActivitySecretSettingBindingImpl extends ActivitySecretSettingBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap ;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		// Values are slot indexes; slot 0 stays free for the ConstraintLayout root.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131362210, 1);
		viewIdMap.put(2131364881, 2);
		viewIdMap.put(2131363085, 3);
		viewIdMap.put(2131363087, 4);
		viewIdMap.put(2131363086, 5);
	}

	public ActivitySecretSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Six slots: the root plus five mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
	}

	private ActivitySecretSettingBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Slot 3 becomes rowFirst, slot 5 rowSecond and slot 4 rowThird; reordering the map
		// requires matching changes to these casts.
		super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[3],
				(RelativeLayout) bindings[5], (RelativeLayout) bindings[4],
				(TextView) bindings[2]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A single dirty bit; hasPendingBindings stays true until executeBindings clears it.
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
		// Every variable id is reported as set, and nothing is stored.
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
