package com.lordadex.sjjkkjkh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * The protractor drawn over the camera preview: a half dial whose centre is the view's centre, with
 * two scales like a paper protractor (the outer one read from the right, the inner one from the
 * left) and an arm at the measured angle.
 */
public class ProtractorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Degrees, 0..180, counter-clockwise from the right-hand base line. */
    private float angle = 90f;
    /** Whether the reading is taken on the inner scale (from the left-hand base line). */
    private boolean innerScale;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    /** The angle of the line from the centre to (x, y); points below the base line give 0 or 180. */
    public float angleAt(float x, float y) {
        float degrees = (float) Math.toDegrees(Math.atan2(getHeight() / 2f - y, x - getWidth() / 2f));
        return degrees >= 0 ? degrees : (x >= getWidth() / 2f ? 0f : 180f);
    }

    /** Whether (x, y) lies on the dial, where a drag moves the arm. */
    public boolean inDial(float x, float y) {
        return Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f) <= radius();
    }

    /** Switches the reading between the outer and the inner scale. */
    public void switchScale() {
        innerScale = !innerScale;
        invalidate();
    }

    /** The reading on the current scale. */
    public String getAngleText() {
        return String.format(Locale.US, "%.1f°", innerScale ? 180f - angle : angle);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        paint.setColor(Color.BLUE);
        canvas.drawLine(cx - r, cy, cx + r, cy, paint);
        for (int degree = 0; degree <= 180; degree += 5) {
            double rad = Math.toRadians(degree);
            float tick = degree % 30 == 0 ? r * 0.12f : r * 0.05f;
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            canvas.drawLine(cx + r * cos, cy - r * sin, cx + (r - tick) * cos, cy - (r - tick) * sin, paint);
            if (degree % 30 == 0) {
                float label = r * 0.78f;
                canvas.drawText(String.valueOf(innerScale ? 180 - degree : degree),
                        cx + label * cos, cy - label * sin, paint);
            }
        }
        paint.setColor(Color.RED);
        double arm = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + r * (float) Math.cos(arm), cy - r * (float) Math.sin(arm), paint);
    }
}
