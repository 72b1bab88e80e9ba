/*
 * Binds the main screen layout and connects the three tab views to click commands taken from a
 * MainViewModel. setVariable stores the model and sets dirty bit 0x1, and invalidateAll sets bit
 * 0x2; both request a rebind. executeBindings snapshots and clears the bits under the lock. If
 * either bit was set, it reads the three commands from the model and hands each one to
 * ViewAdapter.bindCommand together with its tab.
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
import app.mvvm.core.binding.command.ActionLoader;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.MainViewModel;
import common.view.adapter.ViewAdapter;

public class ActivityMainBindingImpl extends ActivityMainBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final LinearLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		// The ids listed here fill slots 4 to 6. Slots 1 to 3 are the tabs, which mapBindings
		// finds by their binding tags rather than by id, and slot 0 is the root.
		viewIdMap.put(R.id.fl_main_container, 4);
		viewIdMap.put(R.id.banner_layout, 5);
		viewIdMap.put(R.id.banner_close, 6);
	}

	public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIdMap));
	}

	private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[6], (LinearLayout) bindings[5], (FrameLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.homeTab.setTag(null);
		this.mineTab.setTag(null);
		this.toolTab.setTag(null);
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
		if (BR.mainViewModel == variableId) {
			this.mViewModel = (MainViewModel) variable;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(BR.mainViewModel);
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
			// Copies and resets the flags under the lock, so a setVariable that arrives during the
			// pass sets fresh bits and triggers another rebind instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		MainViewModel viewModel = mViewModel;
		ActionLoader<Object> toolTabCommand = null;
		ActionLoader<Object> homeTabCommand = null;
		ActionLoader<Object> mineTabCommand = null;
		// Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so the tabs are
		// bound even before any model is set, each with a null command.
		if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				toolTabCommand = viewModel.toolTabCommand;
				homeTabCommand = viewModel.homeTabCommand;
				mineTabCommand = viewModel.mineTabCommand;
			}
			ViewAdapter.bindCommand(this.toolTab, toolTabCommand, false);
			ViewAdapter.bindCommand(this.homeTab, homeTabCommand, false);
			ViewAdapter.bindCommand(this.mineTab, mineTabCommand, false);
		}
	}
}
