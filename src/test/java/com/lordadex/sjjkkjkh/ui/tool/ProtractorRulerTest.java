/*
 * Exercises the protractor and the straight ruler with its calibration. The protractor tests go
 * through the main screen's tools tab, where the allow_camera flag and the system's answer to a
 * camera permission request decide whether the protractor activity starts. Other tests send touch
 * events to protractor and ruler views laid out at fixed sizes, then read the angle or length
 * shown. Calibration is checked through the scale AppUtils stores: confirming stores the measured
 * scale, closing sets it back to 1.0, and a ruler opened later measures with it.
 */
package com.lordadex.sjjkkjkh.ui.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.MainActivity;
import com.lordadex.sjjkkjkh.databinding.ActivityProtractorruleBinding;
import com.lordadex.sjjkkjkh.databinding.FragmentCalibrationBinding;
import com.lordadex.sjjkkjkh.widget.ProtractorView;
import com.lordadex.sjjkkjkh.widget.RuleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.orientation.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ProtractorRulerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Pixels per millimetre from the horizontal density: an inch is 25.4 mm, so 254 dpi would give
     * 10 px per mm.
     */
    private final float pxPerMm = app.getResources().getDisplayMetrics().xdpi / 25.4f;

    /** The main screen's tools tab with its protractor entry tapped. */
    private MainActivity toolTab() {
        MainActivity host = ToolsTest.mainScreenOnTab(0);
        ((ToolFragment) host.mCurrentFragment).binding.protractorItem.performClick();
        // Idling runs the work the click posted to the main looper before the caller checks
        // dialogs and permission requests.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @After
    public void forgetApplication() {
        MyApplication.instance = null;
        System.clearProperty("camera.api.url");
    }

    /** Answers the system permission request the activity made. */
    private static void answer(MainActivity host, int result) {
        // Takes the activity's last permission request, checks that its first permission is the
        // camera, and returns it with one result, so the activity gets back the request code and
        // permissions it asked with.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event is dispatched as it is, so
        // the ruler test can send a move with no down before it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void firstProtractorStartExplainsThenAsksAndADenialShowsTheMessage() {
        MainActivity host = toolTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The explanation dialog and the camera request are both present before the dialog is
        // confirmed.
        assertEquals(MainActivity.REQUEST_PERMISSIONS, shadowOf(host).getLastRequestedPermission().requestCode);

        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // Confirming stores allow_camera as true in AppUtils' preferences; the next test sets the
        // same flag before starting.
        assertTrue(AppUtils.prefs(app).getBoolean("allow_camera", false));
        answer(host, PackageManager.PERMISSION_DENIED);
        assertEquals("请授予相机权限后重试", ShadowToast.getTextOfLatestToast());
        // The system's permission screen was the only one started.
        assertNull(shadowOf(host).getNextStartedActivity().getComponent());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void afterConsentTheGrantedPermissionOpensTheProtractor() {
        // With allow_camera already true, the latest dialog is expected to be the host's
        // permissionTipDialog.
        AppUtils.prefs(app).edit().putBoolean("allow_camera", true).apply();
        MainActivity host = toolTab();
        assertEquals(host.permissionTipDialog.dialog, ShadowDialog.getLatestDialog());
        // The permission is granted to the application before the result is delivered, so what the
        // activity holds matches the granted result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(host, PackageManager.PERMISSION_GRANTED);
        assertEquals(ProtractorRuleActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Once held, a click opens it without asking.
        ((ToolFragment) host.mCurrentFragment).binding.protractorItem.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ProtractorRuleActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draggingTheArmShowsTheAngleAndATapElsewhereShowsTheFocusFrameAndBackCloses() {
        ProtractorRuleActivity activity = Robolectric.buildActivity(ProtractorRuleActivity.class).setup().get();
        ActivityProtractorruleBinding binding = activity.binding;
        ProtractorView protractor = binding.protractor;
        // Fixed bounds of 400 by 600 pixels put the touch coordinates at known places; the down at
        // (300, 300) is expected to grab the arm and start dragging.
        protractor.layout(0, 0, 400, 600);
        touch(protractor, MotionEvent.ACTION_DOWN, 300, 300);
        assertTrue(activity.isDragging());
        touch(protractor, MotionEvent.ACTION_MOVE, 300, 200);
        touch(protractor, MotionEvent.ACTION_UP, 300, 200);
        assertEquals("45.0°", binding.angleText.getText().toString());
        // The click turns 45.0° into 135.0°; the two readings add up to 180°.
        binding.angleText.performClick();
        assertEquals("135.0°", binding.angleText.getText().toString());

        // Below the dial: no angle change, the focus frame shows there until focusing ends.
        touch(protractor, MotionEvent.ACTION_DOWN, 200, 590);
        touch(protractor, MotionEvent.ACTION_UP, 200, 590);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("135.0°", binding.angleText.getText().toString());
        assertEquals(View.VISIBLE, binding.focusView.getVisibility());
        // Advancing the main looper's clock by three seconds runs the delayed work that hides the
        // focus frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, binding.focusView.getVisibility());
        binding.imageRight.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calibrationConfirmStoresTheScaleAndTheRulerMeasuresWithIt() {
        StraightRuleActivity before = Robolectric.buildActivity(StraightRuleActivity.class).setup().get();
        // Clicking the title finishes the ruler and starts calibration; that started intent is
        // then used to build the calibration activity.
        before.binding.titleText.performClick();
        assertTrue(before.isFinishing());
        CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class,
                shadowOf(before).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        calibration.binding.tabOne.performClick();
        assertEquals(View.VISIBLE, calibration.binding.container.getVisibility());
        FragmentCalibrationBinding fragment = calibration.fragment.binding;
        RuleView ruler = fragment.rulerView;
        // A 1000 by 120 pixel ruler; the touch at y 60 is its vertical middle.
        ruler.layout(0, 0, 1000, 120);
        // 53.98 mm is the short side of an ID-1 card under ISO/IEC 7810; the touch is placed at
        // 1.25 times that length in pixels, and confirming is expected to store a scale of 1.25.
        float cardPx = 53.98f * pxPerMm * 1.25f;
        touch(ruler, MotionEvent.ACTION_DOWN, cardPx, 60);
        fragment.confirmButton.performClick();
        assertEquals(1.25f, AppUtils.getCalibrationScale(app), 0.001f);
        assertEquals(View.INVISIBLE, calibration.binding.guideView.getVisibility());

        StraightRuleActivity rule = Robolectric.buildActivity(StraightRuleActivity.class).setup().get();
        rule.binding.ruleView.layout(0, 0, 300, 1200);
        // With 1.25 stored, 50 mm lies at 50 × pxPerMm × 1.25 pixels, and the ruler shows 5.0,
        // which is 50 mm in centimetres.
        touch(rule.binding.ruleView, MotionEvent.ACTION_MOVE, 100, 50 * pxPerMm * 1.25f);
        assertEquals("5.0", rule.binding.valueText.getText().toString());
    }

    @Test
    public void closingCalibrationResetsTheScale() {
        // A non-default scale is stored first so the reset is visible, and the zero delta requires
        // exactly 1.0.
        AppUtils.saveCalibrationScale(app, 1.25f);
        CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class,
                new Intent(app, CalibrationActivity.class)).setup().get();
        calibration.binding.closeButton.performClick();
        assertEquals(1.0f, AppUtils.getCalibrationScale(app), 0f);
        assertTrue(calibration.isFinishing());
    }
}
