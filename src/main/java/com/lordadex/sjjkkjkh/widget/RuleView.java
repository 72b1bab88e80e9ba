package com.lordadex.sjjkkjkh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.orientation.AppUtils;

/**
 * The ruler of the straight-rule and calibration pages, in millimetres along its longer side. Its
 * millimetre is the screen's nominal one times the stored calibration scale. A drag moves the mark:
 * on the straight rule (type 0) it measures; on the calibration page (types 1..3) it is the slider
 * that is set to the reference's length, which gives the new scale.
 */
public class RuleView extends View {
    /** Reference lengths in mm: 1 bank card width, 2 a ruler's 3 cm mark, 3 one-yuan coin diameter. */
    private static final float[] REFERENCE_MM = {0f, 53.98f, 30f, 25f};

    public interface OnValueChangeListener {
        void onValueChange(float centimetres);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Screen pixels in a millimetre, as the display reports it. */
    private final float pxPerMm;
    private final float storedScale;
    private int type;
    /** The mark's distance from the ruler's start, in pixels. */
    private float mark;
    private OnValueChangeListener listener;

    public RuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxPerMm = getResources().getDisplayMetrics().xdpi / 25.4f;
        storedScale = AppUtils.getCalibrationScale(context);
        paint.setStrokeWidth(2f);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Calibrates against reference 1..3; the slider starts at its length on the stored scale. */
    public void setType(int type) {
        this.type = type;
        mark = REFERENCE_MM[type] * pxPerMm * storedScale;
        invalidate();
    }

    /** The scale the slider gives on the calibration page; the stored one on the straight rule. */
    public float getCurrentScale() {
        return type == 0 ? storedScale : mark / (REFERENCE_MM[type] * pxPerMm);
    }

    /** The length from the ruler's start to the mark, in cm. */
    public float getValue() {
        return mark / (pxPerMm * getCurrentScale()) / 10f;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private boolean horizontal() {
        return getWidth() >= getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float along = horizontal() ? event.getX() : event.getY();
        mark = Math.max(0f, Math.min(along, horizontal() ? getWidth() : getHeight()));
        invalidate();
        if (listener != null) {
            listener.onValueChange(getValue());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean horizontal = horizontal();
        float length = horizontal ? getWidth() : getHeight();
        float depth = horizontal ? getHeight() : getWidth();
        float mm = pxPerMm * getCurrentScale();
        paint.setColor(Color.BLACK);
        for (int i = 0; i * mm <= length; i++) {
            float at = i * mm;
            float tick = depth * (i % 10 == 0 ? 0.3f : i % 5 == 0 ? 0.2f : 0.1f);
            if (horizontal) {
                canvas.drawLine(at, 0, at, tick, paint);
            } else {
                canvas.drawLine(0, at, tick, at, paint);
            }
            if (i % 10 == 0) {
                String label = String.valueOf(i / 10);
                canvas.drawText(label, horizontal ? at : tick, horizontal ? tick + paint.getTextSize() : at + paint.getTextSize() / 2, paint);
            }
        }
        paint.setColor(Color.BLUE);
        if (horizontal) {
            canvas.drawLine(mark, 0, mark, depth, paint);
        } else {
            canvas.drawLine(0, mark, depth, mark, paint);
        }
    }
}
