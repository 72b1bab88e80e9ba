/*
 * Maps the mine layout's eight views into slots 1 to 8, with the root at 0, and passes them to the
 * base constructor. No expression is bound, so the dirty flag only signals a pending pass.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.first_item, 1);
		viewIdMap.put(R.id.second_item, 2);
		viewIdMap.put(R.id.third_item, 3);
		viewIdMap.put(R.id.fourth_item, 4);
		viewIdMap.put(R.id.fifth_item, 5);
		viewIdMap.put(R.id.sixth_item, 6);
		viewIdMap.put(R.id.seventh_item, 7);
		viewIdMap.put(R.id.content_frame, 8);
	}

	public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Nine slots: the root plus eight mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Example of the reorder: the first argument is slot 8 (the content frame) and the second
		// is slot 5 (the fifth item), following the base's alphabetical parameter order.
		super(bindingComponent, root, 0, (FrameLayout) bindings[8], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[3]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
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
	 * True only for the mineViewModel id; the value is neither stored nor followed by a rebind.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// mineViewModel: no view binds it
		return BR.mineViewModel == variableId;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// Resets the 0x2 bit set by invalidateAll, so hasPendingBindings turns false.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}
}
