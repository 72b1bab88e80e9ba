/*
 * Maps the tool layout's five entries into slots 1 to 5, with the root at 0, and hands them to the
 * base class. Nothing is data-bound, so executeBindings only clears the pending bit.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;

public class FragmentToolBindingImpl extends FragmentToolBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.compass_item, 1);
		// Slot order follows the layout (compass, level, decibel, protractor, ruler), which
		// differs from the base's alphabetical parameter order.
		viewIdMap.put(R.id.level_item, 2);
		viewIdMap.put(R.id.decibel_item, 3);
		viewIdMap.put(R.id.protractor_item, 4);
		viewIdMap.put(R.id.ruler_item, 5);
	}

	public FragmentToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
	}

	private FragmentToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Because of that difference, level (slot 2) and decibel (slot 3) swap places here, and
		// decibel is passed second.
		super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Marks a pass as pending; hasPendingBindings stays true until executeBindings clears
			// it.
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

	/**
	 * Accepts only the toolViewModel id; nothing is stored and no rebind is requested.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// toolViewModel: no view binds it
		return BR.toolViewModel == variableId;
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
