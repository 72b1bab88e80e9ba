/*
 * Binds the guide screen layout, whose only resolved view is the root LinearLayout. invalidateAll
 * marks the binding dirty and schedules a pass, and executeBindings only clears the flags, so no
 * view changes on rebind.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.lordadex.sjjkkjkh.BR;

public class ActivityGuideBindingImpl extends ActivityGuideBinding {

	public long dirtyFlags = -1L;
	@NonNull
	public final LinearLayout rootLayout;

	public ActivityGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// A null id map with one slot means mapBindings fills only slot 0, the root.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
	}

	private ActivityGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Uses bit 0x2 here; setVariable never touches the flags, so after construction 0x2
			// and 0 are the only values seen.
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
		// guideViewModel: no view binds it
		return BR.guideViewModel == variableId;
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
