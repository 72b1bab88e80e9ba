/*
 * Concrete ruler binding: seven view ids map to slots 1 to 7, mapBindings fills an eight-slot
 * array, and the private constructor casts the slots into the base fields. There are no variables
 * or observed data, so executeBindings only clears the dirty flag.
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

public class ActivityStraightruleBindingImpl extends ActivityStraightruleBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap ;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		// Ids come from the app's R class as well as literal values. Each must match an id in
		// the inflated layout.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131363106, 1);
		viewIdMap.put(R.id.scale, 2);
		viewIdMap.put(2131363075, 3);
		viewIdMap.put(2131362001, 4);
		viewIdMap.put(2131362250, 5);
		viewIdMap.put(2131362270, 6);
		viewIdMap.put(R.id.title, 7);
	}

	public ActivityStraightruleBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Eight slots: the root at 0 plus seven mapped views. The count must exceed the highest
		// index in viewIdMap.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
	}

	private ActivityStraightruleBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// For example, slot 1 from the first map entry becomes ruleView, slot 2 from R.id.scale
		// becomes unitText, slot 4 becomes titleText and slot 7 from R.id.title goes to
		// headerTitle.
		super(bindingComponent, root, 0, (TextView) bindings[4], (ImageView) bindings[5],
				(ImageView) bindings[6], (TextView) bindings[3], (RuleView) bindings[1],
				(TextView) bindings[2], (TextView) bindings[7]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The single dirty bit makes the constructor's first rebind run once, and that pass
			// only clears it.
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
		// Reports every variable id as set without storing anything, so callers get true for ids
		// this layout does not declare.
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
