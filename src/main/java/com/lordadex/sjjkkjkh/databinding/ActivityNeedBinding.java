/*
 * Abstract binding for a layout that exposes one FrameLayout, container; the generated subclass
 * finds that view and passes it to this constructor, which stores it after the ViewDataBinding
 * setup.
 */
package com.lordadex.sjjkkjkh.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNeedBinding extends ViewDataBinding {
    @NonNull public final FrameLayout container;

    public ActivityNeedBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
