/*
 * Maps the home layout's tab strip and pager into slots for the base class. No views are bound, so
 * the dirty flags only record whether a pass is pending, and executeBindings just clears them.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.tab_layout, 1);
		viewIdMap.put(R.id.view_pager, 2);
	}

	public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Three slots: the root at 0, the tabs at 1 and the pager at 2.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
	}

	private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TabLayout) bindings[1], (ViewPager2) bindings[2]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Sets bit 0x2, so hasPendingBindings stays true until the next executeBindings.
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
	 * Returns true only for the homeViewModel id, yet stores nothing and requests no rebind, so
	 * the value is dropped.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// homeViewModel: no view binds it
		return BR.homeViewModel == variableId;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// Clears the flag under the same lock that invalidateAll writes under.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}
}
