/*
 * Resolves the tip dialog's four text views by id and passes them to the base class in the base
 * class's own parameter order. No variables are bound, so the rebind requested at construction
 * only resets dirtyFlags.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lordadex.sjjkkjkh.R;

public class DialogTipBindingImpl extends DialogTipBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.title_view, 1);
		viewIdMap.put(R.id.close_button, 2);
		viewIdMap.put(R.id.message_view, 3);
		// Slots follow this map, not the base parameters: close is slot 2, confirm 4, message 3
		// and title 1, so the constructor reads them in the order 2, 4, 3, 1.
		viewIdMap.put(R.id.confirm_button, 4);
	}

	public DialogTipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Five slots: slot 0 for the root plus the four mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIdMap));
	}

	private DialogTipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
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

	/**
	 * The base receives a local field count of 0, so no observable fields are registered and there
	 * is nothing to react to.
	 */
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
