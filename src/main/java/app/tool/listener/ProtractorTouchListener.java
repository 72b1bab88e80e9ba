/*
 * Routes touch events on the protractor page. Whether the down event lands inside the dial
 * decides, for the whole gesture, between moving the arm and tapping to focus the camera. The
 * dragging flag lives on the activity: it is set on down, read on move and up, and cleared at the
 * end of every gesture.
 */
package app.tool.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordadex.sjjkkjkh.ui.tool.ProtractorRuleActivity;
import com.lordadex.sjjkkjkh.widget.ProtractorView;

/**
 * Touches on the protractor: a drag that starts on the dial moves the arm and shows the angle; a
 * tap elsewhere focuses the camera there, with the focus frame shown until focusing ends.
 */
public final class ProtractorTouchListener implements View.OnTouchListener {

    /** How long the focus frame shows at most, in ms. */
    private static final long FOCUS_FRAME_MS = 2000;

    public final ProtractorRuleActivity activity;

    public ProtractorTouchListener(ProtractorRuleActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ProtractorView protractor = activity.getBinding().protractor;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The choice is made once per gesture, so a drag that leaves the dial keeps moving
                // the arm.
                activity.setDragging(protractor.inDial(x, y));
                if (activity.isDragging()) {
                    showAngle(protractor, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.isDragging()) {
                    showAngle(protractor, x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!activity.isDragging()) {
                    focusAt(x, y);
                }
                activity.setDragging(false);
                break;
            default:
                // Cancel and other actions end the gesture without focusing.
                activity.setDragging(false);
        }
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    private void showAngle(ProtractorView protractor, float x, float y) {
        protractor.setAngle(protractor.angleAt(x, y));
        activity.getBinding().angleText.setText(protractor.getAngleText());
    }

    private void focusAt(float x, float y) {
        View focusView = activity.getBinding().focusView;
        // The cast requires the focus view's parent to use margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) focusView.getLayoutParams();
        // The margins center the frame on the touch point: a 100-pixel frame tapped at x=300 gets
        // leftMargin 250.
        params.leftMargin = (int) x - params.width / 2;
        params.topMargin = (int) y - params.height / 2;
        focusView.post(new ProtractorLayoutRunnable(activity, params));
        activity.getBinding().cameraPreview.autoFocus(new ProtractorAutoFocusCallback(activity));
        focusView.postDelayed(new ProtractorHideRunnable(activity), FOCUS_FRAME_MS);
    }
}
