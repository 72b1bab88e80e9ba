/*
 * Wraps the calibration screen's inflated layout. The static id map tells mapBindings which slot
 * each view fills, and the private constructor hands those slots to the base class. No variable or
 * expression is bound, so the dirty flag only tracks whether a pass is pending.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.widget.RuleView;

public class FragmentCalibrationBindingImpl extends FragmentCalibrationBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.card_image, 1);
		viewIdMap.put(R.id.tip_text, 2);
		viewIdMap.put(R.id.ruler_hint_text, 3);
		viewIdMap.put(R.id.ruler_view, 4);
		viewIdMap.put(R.id.close_button, 5);
		viewIdMap.put(R.id.confirm_button, 6);
	}

	public FragmentCalibrationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Seven slots: the root at 0 and the six mapped views at 1 to 6.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
	}

	private FragmentCalibrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in the base constructor's parameter order, not slot order, so the close
		// and confirm views (slots 5 and 6) come second and third.
		super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[3], (RuleView) bindings[4], (TextView) bindings[2]);
		this.rootLayout = (ConstraintLayout) bindings[0];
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
		// No variable id is accepted, so callers get false for every id.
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
