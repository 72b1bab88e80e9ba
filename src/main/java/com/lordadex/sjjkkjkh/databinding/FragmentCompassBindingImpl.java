/*
 * Binds a CompassViewModel's location command to the address text view and leaves the icon,
 * latitude, longitude and degree views unbound. Dirty bit 0x1 marks a new model and 0x2 a full
 * invalidation. executeBindings clears both under the lock and rebinds when either is set.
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
import app.mvvm.core.binding.command.ActionLoader;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.tool.CompassViewModel;
import common.view.adapter.ViewAdapter;

public class FragmentCompassBindingImpl extends FragmentCompassBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final ConstraintLayout rootLayout;
	static {
		// Slot 1 has no entry here, although the constructor reads the address view from it and
		// clears that view's tag; it is the only view this class binds.
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.icon_image, 2);
		viewIdMap.put(R.id.latitude_text, 3);
		viewIdMap.put(R.id.longitude_text, 4);
		viewIdMap.put(R.id.degree_text, 5);
	}

	public FragmentCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Six slots: the root at 0, the address view at 1, and the four mapped views at 2 to 5.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
	}

	private FragmentCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[5], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.addressText.setTag(null);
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

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		if (BR.compassViewModel == variableId) {
			this.mViewModel = (CompassViewModel) variable;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(BR.compassViewModel);
			super.requestRebind();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		CompassViewModel viewModel = mViewModel;
		ActionLoader<Object> locationCommand = null;
		// Example: the flags are 0x2 after construction and 0x3 after setVariable, and both pass
		// the 0x3 mask. A value of 0, left after a finished pass, skips rebinding.
		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				// A null model leaves the command null, and null is still handed to bindCommand.
				locationCommand = viewModel.getLocationCommand();
			}
			ViewAdapter.bindCommand(this.addressText, locationCommand, false);
		}
	}
}
