package com.lordadex.sjjkkjkh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ruler of the straight-rule and calibration pages.
 */
public class RuleView extends View {
    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
