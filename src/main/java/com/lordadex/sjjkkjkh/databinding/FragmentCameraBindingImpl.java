/*
 * Binds the camera screen's six text views to click commands from a CameraViewModel. setVariable
 * stores the model and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the bits under the object's lock, then rebinds all six commands if either bit was
 * set. The preview surface and the black view are only exposed, never bound.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.mvvm.core.binding.command.ActionLoader;
import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.home.CameraViewModel;
import common.view.adapter.ViewAdapter;

public class FragmentCameraBindingImpl extends FragmentCameraBinding {

	public long dirtyFlags = -1L;
	@Nullable
	public static final SparseIntArray viewIdMap;
	@NonNull
	public final FrameLayout rootLayout;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.preview_view, 1);
		viewIdMap.put(R.id.camera_switch_text, 2);
		viewIdMap.put(R.id.quality_text, 3);
		viewIdMap.put(R.id.code_text, 4);
		viewIdMap.put(R.id.state_text, 5);
		viewIdMap.put(R.id.push_text, 6);
		viewIdMap.put(R.id.focus_text, 7);
		viewIdMap.put(R.id.black_text, 8);
		viewIdMap.put(R.id.black_view, 9);
	}

	public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Ten slots: the root at 0 and the nine mapped views at 1 to 9.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIdMap));
	}

	private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (View) bindings[9], (TextView) bindings[8], (TextView) bindings[2], (TextView) bindings[4],
				(TextView) bindings[7], (SurfaceView) bindings[1], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[5]);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Replaces the -1 initializer with the invalidate-all bit, which the 0x3 mask in
			// executeBindings still catches.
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
		// Any other id is ignored and returns false; a matching id stores the model even when it
		// is null.
		if (BR.cameraViewModel == variableId) {
			this.mViewModel = (CameraViewModel) variable;
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			notifyPropertyChanged(BR.cameraViewModel);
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
		// The snapshot and the clear happen in one locked step, so a setVariable that lands after
		// the snapshot sets a fresh bit and gets its own pass.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		CameraViewModel viewModel = mViewModel;
		ActionLoader<Object> qualityCommand = null;
		ActionLoader<Object> switchCommand = null;
		ActionLoader<Object> codeCommand = null;
		ActionLoader<Object> focusCommand = null;
		ActionLoader<Object> blackCommand = null;
		ActionLoader<Object> pushCommand = null;
		// Example: after construction the flags are 0x2, and setVariable ORs in 0x1, giving 0x3.
		// Either value passes the 0x3 mask, so all six commands are rebound together.
		if ((dirtyFlags & 0x3L) != 0) {
			// With no model each command stays null, and that null is still passed to bindCommand
			// for every view.
			if (viewModel != null) {
				qualityCommand = viewModel.qualityCommand;
				switchCommand = viewModel.switchCommand;
				codeCommand = viewModel.codeCommand;
				focusCommand = viewModel.focusCommand;
				blackCommand = viewModel.blackCommand;
				pushCommand = viewModel.pushCommand;
			}
			ViewAdapter.bindCommand(this.qualityText, qualityCommand, false);
			ViewAdapter.bindCommand(this.cameraSwitchText, switchCommand, false);
			ViewAdapter.bindCommand(this.codeText, codeCommand, false);
			ViewAdapter.bindCommand(this.focusText, focusCommand, false);
			ViewAdapter.bindCommand(this.blackText, blackCommand, false);
			ViewAdapter.bindCommand(this.pushText, pushCommand, false);
		}
	}
}
