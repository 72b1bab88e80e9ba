/*
 * Concrete binding for the container-only layout: it finds the root FrameLayout, keeps one dirty
 * bit and accepts a NeedViewModel without binding it to any view. The constructor marks the
 * binding dirty and requests a rebind. Because there are no expressions, executeBindings only
 * clears the bit.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.ui.tool.NeedViewModel;

public class ActivityNeedBindingImpl extends ActivityNeedBinding {

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll replaces it
     * with 0x2.
     */
    public long dirtyFlags = -1L;

    public ActivityNeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map, so mapBindings returns only the root, and slot 0 is the
        // container.
        super(bindingComponent, root, 0
            , (FrameLayout) mapBindings(bindingComponent, root, 1, null, null)[0]
            );
        // Clears the tag that mapBindings used to locate the view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.needViewModel is accepted; any other id returns false and leaves the flags
        // untouched.
        if (BR.needViewModel == variableId) {
            // the view model is accepted but not bound to any view
            NeedViewModel viewModel = (NeedViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
