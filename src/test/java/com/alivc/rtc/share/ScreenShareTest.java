package com.alivc.rtc.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenShareTest {

    @After
    public void clearControl() {
        ScreenShareControl.instance = null;
    }

    @Test
    public void activityAsksForConsentAndHandsTheResultOn() {
        ScreenShareControl control = new ScreenShareControl();
        List<Integer> errors = new ArrayList<>();
        control.shareListener = (code, msg) -> errors.add(code);
        control.updateShareState(ScreenShareControl.requestingState);
        ScreenShareControl.instance = control;

        Activity activity = Robolectric.buildActivity(ScreenCaptureAssistantActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x3e9, request.requestCode);
        assertNotNull(control.mediaProjectionManager);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ScreenShareControl.idleState, control.shareState.get());
        assertEquals(List.of(Activity.RESULT_CANCELED), errors);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityWithoutControlFinishes() {
        assertTrue(Robolectric.buildActivity(ScreenCaptureAssistantActivity.class).setup().get().isFinishing());
    }

    @Test
    public void servicePostsItsNotification() {
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(17);
        assertEquals("AliRTC", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(notification, shadowOf(service).getLastForegroundNotification());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
