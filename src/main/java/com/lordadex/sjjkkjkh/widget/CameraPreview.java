package com.lordadex.sjjkkjkh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview of the protractor page.
 */
public class CameraPreview extends SurfaceView {
    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
