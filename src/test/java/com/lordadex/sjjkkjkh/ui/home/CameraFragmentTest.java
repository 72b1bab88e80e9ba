/*
 * Drives CameraFragment, hosted in a bare AppCompatActivity, against a CameraApiServer on a free
 * port. The phone is logged in, and its own device id is bound as a camera of that user. Setup
 * points the API client at the server through the camera.api.url property. It drops the cached
 * client after each change so that the next getApi builds a new one. Tests click the page's
 * controls and poll the server's camera detail until it reflects them. They also report fields as
 * a watching phone would and let the page's poll pick them up. The LicenseManager flags are set by
 * reflection to choose between the refusal path and the pushing path.
 */
package com.lordadex.sjjkkjkh.ui.home;

import static com.lordadex.sjjkkjkh.ui.home.MonitorFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.net.api.CameraApiProvider;
import app.net.api.CameraApiServer;
import app.orientation.AppUtils;

import com.alivc.live.biz.manager.LicenseManager;
import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.R;

import common.util.HttpUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The camera page against the camera API server stand-in, a watching client changing its state through the server. */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    CameraApiServer server;
    String userId, cameraId;
    ActivityController<AppCompatActivity> host;
    CameraFragment fragment;

    /**
     * Executes the call synchronously on the test thread and parses the whole response body as one
     * JSON object.
     */
    static JSONObject post(retrofit2.Call<okhttp3.ResponseBody> call) throws Exception {
        return new JSONObject(call.execute().body().string());
    }

    /**
     * Keys sit at even indexes and values at the odd index after them. For example,
     * body("cameraId", "c", "userId", "u") gives {cameraId=c, userId=u}. A repeated key keeps its
     * last value, and an odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    static okhttp3.RequestBody body(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return HttpUtils.toRequestBody(map);
    }

    /**
     * Both static flags are written together. tearDown resets them to false, so a licence granted
     * in one test does not carry into the next test, which shares the class.
     */
    static void licence(boolean granted) {
        ReflectionHelpers.setStaticField(LicenseManager.class, "registered", granted);
        ReflectionHelpers.setStaticField(LicenseManager.class, "verified", granted);
    }

    /** Logs the phone in and binds this phone's own code as a camera of the user (as a watching phone's scan does). */
    @Before
    public void logInAndBindThisPhone() throws Exception {
        // Port 0 lets the server choose a free port; getBaseUrl returns the address it actually
        // bound.
        server = new CameraApiServer(0);
        System.setProperty("camera.api.url", server.getBaseUrl());
        // Dropping the cached client here makes the login request use the URL just set. The second
        // drop, after the token is stored, forces a new client and header interceptor for every
        // later call.
        PullActivityTest.dropClient();
        JSONObject login = post(CameraApiProvider.getApi().wxLogin(body("deviceId", "phone"))).getJSONObject("content");
        userId = login.getString("userId");
        app.getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE).edit()
                .putString("token", login.getString("authorization")).putString("userId", userId).commit();
        PullActivityTest.dropClient();
        // The bound camera is the phone's own device id, so the camera that CameraFragment runs as
        // is the one that camera() reads back from the server.
        cameraId = AppUtils.getDeviceId(app);
        post(CameraApiProvider.getApi().addUserCamera(body("cameraId", cameraId, "userId", userId)));
        // Gives the shadow BatteryManager a fixed capacity of 76, so the value the page reads is
        // predictable.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
    }

    @After
    public void tearDown() {
        // host stays null when a test fails before start(), so destroy is guarded.
        if (host != null) host.destroy();
        licence(false);
        // MyApplication allows one instance a process; each test makes its own.
        MyApplication.instance = null;
        server.stop();
        System.clearProperty("camera.api.url");
    }

    void start() {
        // setup() takes the activity through create, start and resume. commitNow attaches the
        // fragment synchronously, so fragment.binding is ready when start() returns.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new CameraFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Checked exceptions are wrapped in AssertionError so that this method can be called inside
     * waitFor's BooleanSupplier lambdas, which cannot throw checked exceptions.
     */
    JSONObject camera() {
        try {
            return post(CameraApiProvider.getApi().getCameraDetail(body("cameraId", cameraId, "userId", userId))).getJSONObject("content");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What a watching phone sends, then the page's next poll. */
    void watcherSets(String... fields) throws Exception {
        // Prepends the camera id pair to the caller's fields. For example,
        // watcherSets("focusStatus", "1") posts cameraId, the id, focusStatus and "1".
        String[] all = new String[fields.length + 2];
        all[0] = "cameraId";
        all[1] = cameraId;
        System.arraycopy(fields, 0, all, 2, fields.length);
        post(CameraApiProvider.getApi().reportCameraDetail(body(all)));
        // The main looper is paused under Robolectric. Advancing it five seconds runs every
        // delayed task due in that window, including the page's next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    @Test
    public void eachControlRunsItsCommand() throws Exception {
        start();
        // Waits until the server's detail holds a clarity before the first click, so that the
        // later server checks are not racing the page's first report.
        waitFor(() -> camera().has("clarity"));
        // Each control is checked twice: its label changes at once on the click, and the server
        // value changes later through waitFor.
        fragment.binding.qualityText.performClick();
        assertEquals("高清", text(fragment.binding.qualityText));
        waitFor(() -> camera().optString("clarity").equals("3"));
        fragment.binding.cameraSwitchText.performClick();
        assertEquals("前置", text(fragment.binding.cameraSwitchText));
        waitFor(() -> camera().optString("pushStreamCamera").equals("0"));
        fragment.binding.pushText.performClick();
        assertEquals("推流已关闭", text(fragment.binding.pushText));
        waitFor(() -> camera().optString("pushStreamStatus").equals("1"));

        // The black-screen control goes through a confirm dialog. Confirming shows blackView, and
        // a click on blackView hides it again.
        fragment.binding.blackText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, fragment.binding.blackView.getVisibility());
        fragment.binding.blackView.performClick();
        assertEquals(View.GONE, fragment.binding.blackView.getVisibility());
        // After recreation the latest dialog must be the same instance, which proves that the
        // rebuilt page did not replay the confirm command and open a new dialog.
        host.recreate();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void licenceRefusalIsShownAndThePageKeepsRunning() {
        start();
        // licence() is not called here, so both flags are false. The page must show the refusal
        // text, leave the pusher null, and still reach the resumed state.
        assertEquals("推流授权未通过，无法推流", text(fragment.binding.stateText));
        assertEquals(View.VISIBLE, fragment.binding.stateText.getVisibility());
        assertNull(fragment.pusher);
        assertTrue(fragment.isResumed());
    }

    @Test
    public void behindTheLicencePreviewThenPushToTheCameraAddress() throws Exception {
        // The flags are set before start() so the fragment sees a granted licence when it creates
        // its pusher.
        licence(true);
        start();
        String pushUrl = camera().getString("pushStreamUrl");
        // The pusher starts asynchronously, so its state is polled before its push URL is compared
        // with the one the server holds for this camera.
        waitFor(() -> fragment.pusher.isPushing());
        assertTrue(fragment.previewStarted);
        assertEquals(pushUrl, fragment.pusher.getPushUrl());

        // The local click and the reported focusStatus 1 each focus the camera. The pusher log
        // must therefore contain exactly two focus calls at x=0.5, and the server's focusStatus
        // must return to "0".
        fragment.binding.focusText.performClick();
        watcherSets("focusStatus", "1");
        waitFor(() -> camera().optString("focusStatus").equals("0"));
        assertEquals(2, ShadowLog.getLogsForTag("AlivcLivePusherBasicImpl").stream()
                .filter(log -> log.msg.contains("focusCameraAtAdjustedPoint: x=0.5")).count());

        watcherSets("orientationStatus", "1");
        waitFor(() -> ShadowLog.getLogsForTag("AlivcLivePusherBasicImpl").stream()
                .anyMatch(log -> log.msg.contains("setPreviewOrientation: ORIENTATION_LANDSCAPE_HOME_RIGHT")));
        // Reaches through the pusher's private mImpl and mNativeAlivcLivePusher fields to read the
        // orientation applied after orientationStatus "1"; the expected value is 1.
        assertEquals(1, ReflectionHelpers.<Integer>getField(ReflectionHelpers.getField(
                ReflectionHelpers.getField(fragment.pusher, "mImpl"), "mNativeAlivcLivePusher"), "orientation").intValue());

        // A reported pushStreamStatus of "1" must stop the running push.
        watcherSets("pushStreamStatus", "1");
        waitFor(() -> !fragment.pusher.isPushing());
    }
}
