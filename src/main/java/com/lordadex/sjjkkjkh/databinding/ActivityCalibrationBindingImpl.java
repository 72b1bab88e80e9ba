/*
 * Binding for the calibration layout with no variables or observed fields: construction locates
 * the root and eight id-mapped views, marks itself dirty and requests a rebind, and
 * executeBindings merely clears the dirty flags.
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
import com.lordadex.sjjkkjkh.R;

public class ActivityCalibrationBindingImpl extends ActivityCalibrationBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		// Each id maps to its slot in the bindings array; slot 0 is left for the root.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.back_button, 1);
		viewIdMap.put(R.id.close_button, 2);
		viewIdMap.put(R.id.guide_view, 3);
		viewIdMap.put(R.id.tab_one, 4);
		viewIdMap.put(R.id.tab_two, 5);
		viewIdMap.put(R.id.tab_three, 6);
		viewIdMap.put(R.id.container, 7);
		viewIdMap.put(R.id.contentFrame, 8);
	}

	public ActivityCalibrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 9 slots: 8 mapped views plus the root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIdMap));
	}

	private ActivityCalibrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots go in superclass argument order: back 1, close 2, container 7, contentFrame 8,
		// guide 3, then tabs 4, 6, 5.
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (FrameLayout) bindings[7], (FrameLayout) bindings[8], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5]);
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
			// True from construction until executeBindings runs, since invalidateAll leaves the
			// flags at 1.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// No variable is taken, so every id is rejected.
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
