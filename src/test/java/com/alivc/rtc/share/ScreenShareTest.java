/*
 * Follows screen sharing from an interactive pusher through the consent activity to the foreground
 * service. startScreenShare sets the licence flags, initialises a pusher whose error listener
 * collects every error, requests sharing, and checks that the static ScreenShareControl.instance
 * is in requesting state. answerConsent then opens the ScreenCaptureAssistantActivity that the
 * request started, answers its permission request, and drains the main looper so the result can
 * propagate. tearDown destroys the pusher, clears the licence flags and nulls the static control,
 * so each test starts with no control.
 */
package com.alivc.rtc.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePusher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlivcLivePusher pusher = new AlivcLivePusher();
    /**
     * System errors and SDK errors go into this one list, so a test can check the exact sequence
     * of errors.
     */
    private final List<AlivcLivePushError> errors = new ArrayList<>();

    /** The licence stand-in refuses; a test starts behind the check by setting its state. */
    private static void licence(boolean registered) {
        ReflectionHelpers.setStaticField(LicenseManager.class, "registered", registered);
        ReflectionHelpers.setStaticField(LicenseManager.class, "verified", registered);
    }

    @After
    public void tearDown() {
        pusher.destroy();
        licence(false);
        ScreenShareControl.instance = null;
    }

    /** An interactive pusher asks its engine to share the screen; returns the engine's control. */
    private ScreenShareControl startScreenShare() {
        licence(true);
        AlivcLivePushConfig config = new AlivcLivePushConfig();
        config.setLivePushMode(AlivcLiveMode.AlivcLiveInteractiveMode);
        pusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
            @Override
            public void onSystemError(AlivcLivePusher p, AlivcLivePushError error) {
                errors.add(error);
            }

            @Override
            public void onSDKError(AlivcLivePusher p, AlivcLivePushError error) {
                errors.add(error);
            }
        });
        pusher.init(app, config);
        // 0 means the request was accepted; the share itself waits for the consent answer.
        assertEquals(0, pusher.startScreenShare());
        assertEquals(ScreenShareControl.requestingState, ScreenShareControl.instance.shareState.get());
        return ScreenShareControl.instance;
    }

    /** Opens the consent activity the engine started and answers its request. */
    private void answerConsent(int result, Intent data) {
        // The intent the engine started is passed to the activity so it can find the pending
        // request.
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ScreenCaptureAssistantActivity.class, started).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The activity must have launched exactly one request with this code; receiveResult then
        // answers that request as if the user had chosen.
        assertEquals(0x3e9, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, result, data);
        // The activity finishes after the answer, whether granted or refused.
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedConsentReachesTheErrorListener() {
        ScreenShareControl control = startScreenShare();
        // A cancelled answer returns the control to idle, reports exactly one NO_PERMISSION error
        // and starts no service.
        answerConsent(Activity.RESULT_CANCELED, null);
        assertEquals(ScreenShareControl.idleState, control.shareState.get());
        assertEquals(List.of(AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_SCREEN_CAPTURE_NO_PERMISSION), errors);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void grantedConsentRunsTheForegroundServiceUntilTheShareStops() {
        ScreenShareControl control = startScreenShare();
        // A granted answer with an empty data intent moves the control to sharing and starts the
        // foreground service.
        answerConsent(Activity.RESULT_OK, new Intent());
        assertEquals(ScreenShareControl.sharingState, control.shareState.get());
        Intent intent = shadowOf(app).getNextStartedService();
        // The service is built from the intent that was started and given one start command, which
        // should post its notification.
        ForegroundService service = Robolectric.buildService(ForegroundService.class, intent).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 17 must carry the title "AliRTC", be the one used for the foreground
        // state, and be marked ongoing so the user cannot dismiss it.
        Notification notification = shadowOf(manager).getNotification(17);
        assertEquals("AliRTC", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(notification, shadowOf(service).getLastForegroundNotification());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Stopping returns 0, stops the same service component and returns the control to idle,
        // with no errors along the way.
        assertEquals(0, pusher.stopScreenShare());
        assertEquals(intent.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(ScreenShareControl.idleState, control.shareState.get());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void activityWithoutControlFinishes() {
        // With no ScreenShareControl instance, the activity has nothing to ask for and finishes at
        // once.
        assertTrue(Robolectric.buildActivity(ScreenCaptureAssistantActivity.class).setup().get().isFinishing());
    }
}
