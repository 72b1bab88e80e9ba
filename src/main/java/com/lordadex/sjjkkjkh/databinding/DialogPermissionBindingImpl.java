/*
 * Resolves the permission dialog's icon, title and description by id and hands them to the base
 * class. The binding holds no variables, so the rebind scheduled at construction only clears
 * dirtyFlags.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lordadex.sjjkkjkh.R;

public class DialogPermissionBindingImpl extends DialogPermissionBinding {

	/**
	 * Starts with all bits set; invalidateAll in the constructor replaces that with 0x1.
	 */
	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		// Slot order here differs from the base constructor's parameter order: description is slot
		// 3 but the first view argument, so the constructor reads slots 3, 1 and 2.
		viewIdMap.put(R.id.icon_view, 1);
		viewIdMap.put(R.id.title_view, 2);
		viewIdMap.put(R.id.description_view, 3);
	}

	public DialogPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Four slots: the root at 0 plus the three ids mapped above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
	}

	private DialogPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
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
		return false;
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
