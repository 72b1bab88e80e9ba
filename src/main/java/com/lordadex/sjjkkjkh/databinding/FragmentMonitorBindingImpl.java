/*
 * Places the monitor layout's five views into slots 1 to 5, with the root at 0, then passes them
 * to the base class. No model is stored or bound, so the dirty flag only marks a pending pass.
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
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.home.MonitorViewModel;

public class FragmentMonitorBindingImpl extends FragmentMonitorBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.title_text, 1);
		viewIdMap.put(R.id.value_text, 2);
		viewIdMap.put(R.id.status_image, 3);
		viewIdMap.put(R.id.recycler_view, 4);
		viewIdMap.put(R.id.ad_container, 5);
	}

	public FragmentMonitorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots: the root plus five mapped views.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
	}

	private FragmentMonitorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts follow the base's parameter order: the ad container from slot 5 comes first, then
		// the recycler from 4 and the status image from 3, then the title from 1 and the value
		// from 2.
		super(bindingComponent, root, 0, (FrameLayout) bindings[5], (RecyclerView) bindings[4], (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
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
		// Reads the flag under the lock shared with invalidateAll and executeBindings.
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts only the monitorViewModel id and discards the value without requesting a rebind.
	 */
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// monitorViewModel: no view binds it
		return BR.monitorViewModel == variableId;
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
