/*
 * Concrete protractor binding: a static table maps seven view ids to slots 1 to 7, mapBindings
 * fills an eight-slot array from the inflated tree, and the private constructor casts each slot
 * into a base field. There are no variables or observed fields, so setting variables and executing
 * bindings only manage the dirty flag.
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

import com.lordadex.sjjkkjkh.widget.CameraPreview;
import com.lordadex.sjjkkjkh.widget.ProtractorView;

public class ActivityProtractorruleBindingImpl extends ActivityProtractorruleBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap ;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		// Keys are view ids and values are slot indexes in the bindings array; slot 0 is kept for
		// the root layout.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(2131363192, 1);
		viewIdMap.put(2131362219, 2);
		viewIdMap.put(R.id.title, 3);
		viewIdMap.put(2131363063, 4);
		viewIdMap.put(2131362250, 5);
		viewIdMap.put(2131362929, 6);
		viewIdMap.put(R.id.focus_view, 7);
	}

	public ActivityProtractorruleBindingImpl(@Nullable DataBindingComponent bindingComponent,
			@NonNull View root) {
		// Eight slots: the root plus the seven mapped views, one more than the highest index in
		// viewIdMap.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIdMap));
	}

	private ActivityProtractorruleBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// Casts must follow slot order. For example, slot 1 from the first map entry becomes
		// cameraPreview, slot 4 becomes protractor and slot 7 from R.id.focus_view becomes
		// focusView.
		super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[5],
				(TextView) bindings[6], (ProtractorView) bindings[4], (CameraPreview) bindings[1],
				(TextView) bindings[3], (View) bindings[7]);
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
		// Reports any variable id as set and stores nothing.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		// Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}
}
