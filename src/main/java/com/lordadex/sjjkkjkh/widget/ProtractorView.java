package com.lordadex.sjjkkjkh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The protractor drawn over the camera preview.
 */
public class ProtractorView extends View {
    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
