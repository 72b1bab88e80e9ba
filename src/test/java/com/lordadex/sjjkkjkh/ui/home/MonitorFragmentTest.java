/*
 * Shows MonitorFragment in a bare AppCompatActivity against a CameraApiServer on a free port.
 * Setup logs in, stores the token, user id and per-camera watch seconds in shared preferences,
 * binds two cameras and names one of them. It then waits for the list to show both cameras and the
 * placeholder. Tests read rows by child index, feed scan results back through the host's activity
 * results, dispatch real touch events, and check toasts and stored watch times. waitFor and the
 * request helpers are static and are also used by CameraFragmentTest and HomeFragmentTest.
 */
package com.lordadex.sjjkkjkh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.net.api.CameraApiProvider;
import app.net.api.CameraApiServer;

import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.tool.ProtractorRulerTest;
import com.yzq.zxinglibrary.android.CaptureActivity;

import common.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The monitor list against the camera API server stand-in: loading, binding by a typed code, the tutorial. */
@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {
    CameraApiServer server;
    SharedPreferences prefs;
    String userId;
    AppCompatActivity host;
    MonitorFragment fragment;

    /**
     * Executes synchronously and parses the response body as JSON; a call that cannot be read this
     * way throws out of the test.
     */
    static JSONObject post(retrofit2.Call<okhttp3.ResponseBody> call) throws Exception {
        return new JSONObject(call.execute().body().string());
    }

    /**
     * Returns a plain map, leaving callers to wrap it with HttpUtils.toRequestBody. Keys sit at
     * even indexes, and a repeated key keeps its last value.
     */
    static Map<String, Object> body(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Logs in as the start does, binds cam1 (named 门口, watched 3725 s) and cam2, and shows the list. */
    @Before
    public void logInWithTwoCameras() throws Exception {
        server = new CameraApiServer(0);
        System.setProperty("camera.api.url", server.getBaseUrl());
        PullActivityTest.dropClient();
        JSONObject login = post(CameraApiProvider.getApi().wxLogin(HttpUtils.toRequestBody(body("deviceId", "phone"))))
                .getJSONObject("content");
        userId = login.getString("userId");
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE);
        // cam1's 3725 seconds are 1 h 2 min 5 s, and the first row expects only hours and minutes.
        // cam9 starts at 50 so the bind tests can see it reset to 0.
        prefs.edit().putString("token", login.getString("authorization")).putString("userId", userId)
                .putLong("cam1", 3725).putLong("cam9", 50).commit();
        PullActivityTest.dropClient();
        post(CameraApiProvider.getApi().addUserCamera(HttpUtils.toRequestBody(body("cameraId", "cam1", "userId", userId))));
        post(CameraApiProvider.getApi().addUserCamera(HttpUtils.toRequestBody(body("cameraId", "cam2", "userId", userId))));
        // Only cam1 is given a name, so cam2's row falls back to the page's own default label.
        post(CameraApiProvider.getApi().reportCameraDetail(HttpUtils.toRequestBody(body("cameraId", "cam1", "cameraName", "门口"))));

        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new MonitorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Three rows are two cameras plus the placeholder.
        waitFor(() -> rows() == 3);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("camera.api.url");
        // MyApplication allows one instance a process; each test makes its own.
        MyApplication.instance = null;
    }

    /**
     * Checks the condition before each round. Each round sleeps 10 ms so background replies can
     * arrive, then idles the main looper so their callbacks run, for at most 500 rounds. The final
     * assert turns a timeout into a test failure.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    int rows() {
        RecyclerView list = fragment.binding.recyclerView;
        // Before the first load has set an adapter the count is 0. Afterwards it is the number of
        // laid-out child views, not the adapter's item count.
        return list.getAdapter() == null ? 0 : list.getChildCount();
    }

    View row(int position) {
        // The child index matches the adapter position only while every row is laid out and the
        // list is not scrolled, which holds for these short lists.
        return fragment.binding.recyclerView.getChildAt(position);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachCameraWithItsWatchTimeAndThePlaceholderLast() {
        // The title counts cameras only; the placeholder row is not included.
        assertEquals("（2个）", fragment.binding.titleText.getText().toString());
        assertEquals("门口", text(row(0), R.id.right_text));
        assertEquals("监控时长：1小时2分钟", text(row(0), R.id.left_text));
        assertEquals("摄像头2", text(row(1), R.id.right_text));
        assertEquals("监控时长：0秒", text(row(1), R.id.left_text));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.left_container).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.right_container).getVisibility());
    }

    /** A request the server refuses (code 101, the userId is not the login's) leaves only the placeholder. */
    @Test
    public void aRefusedListShowsOnlyThePlaceholder() throws Exception {
        // The server ties the list to the login's user id. Storing another id makes the reload
        // fail, and the page falls back to the placeholder alone.
        prefs.edit().putString("userId", "someone-else").commit();
        fragment.loadMonitors();
        waitFor(() -> rows() == 1);
        assertEquals("（0个）", fragment.binding.titleText.getText().toString());
    }

    /** The scan button and the placeholder row open the scanner (there is no ad); its typed code binds the camera. */
    @Test
    public void aTypedCodeBindsTheCameraAndTheListReloads() throws Exception {
        row(2).findViewById(R.id.text).performClick();
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        fragment.binding.statusImage.performClick();
        scan = shadowOf(host).getNextStartedActivityForResult().intent;
        // Only the runtime type of the zxingConfig extra is checked here.
        assertTrue(scan.getSerializableExtra("zxingConfig") instanceof n.d0.a.b.a);

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        scanner.codeInput.setText("cam9");
        ((android.view.ViewGroup) scanner.codeInput.getParent()).getChildAt(1).performClick();
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        // The scanner's own result code and data are passed back to the host as the result of the
        // scan intent, just as the framework would deliver them.
        shadowOf(host).receiveResult(scan, shadowOf(scanner).getResultCode(), result);

        waitFor(() -> rows() == 4);
        assertEquals("（3个）", fragment.binding.titleText.getText().toString());
        assertEquals("已添加成功", ShadowToast.getTextOfLatestToast());
        // Binding resets the stored watch time for the new code from 50 to 0.
        assertEquals(0, prefs.getLong("cam9", -1));
        // The new cam9 row sits at index 2, and the placeholder has moved to index 3.
        assertEquals("监控时长：0秒", text(row(2), R.id.left_text));
    }

    /** A bind answered after the list has left its page still resets the camera's watch time. */
    @Test
    public void aBindAnsweredAfterTheListHasGoneResetsTheWatchTime() throws Exception {
        fragment.binding.statusImage.performClick();
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "cam9"));
        // The fragment is removed before the bind reply arrives, so only the preference write
        // shows that the reply was still handled.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        waitFor(() -> prefs.getLong("cam9", -1) == 0);
    }

    @Test
    public void anEmptyCodeShowsAMessageAndBindsNothing() throws Exception {
        fragment.binding.statusImage.performClick();
        Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", ""));
        assertEquals("未扫描到有效设备号", ShadowToast.getTextOfLatestToast());
        // A cancelled scan with null data must not show a second message, so the toast count stays
        // at 1.
        shadowOf(host).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A real tap on the row at the middle of the given part of it (down and up). */
    static void tap(View row, View part) {
        // Converts the part's window position into the row's coordinates. For example, a row at
        // (0, 100) and a part at (40, 130) sized 200×60 give x = 40 + 100 = 140 and y = 30 + 30 =
        // 60. Dispatching to the row lets the row's own touch handling choose what to open.
        int[] rowAt = new int[2], partAt = new int[2];
        row.getLocationInWindow(rowAt);
        part.getLocationInWindow(partAt);
        float x = partAt[0] - rowAt[0] + part.getWidth() / 2f, y = partAt[1] - rowAt[1] + part.getHeight() / 2f;
        ProtractorRulerTest.touch(row, MotionEvent.ACTION_DOWN, x, y);
        ProtractorRulerTest.touch(row, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A card reacts anywhere: on 监控时长 it opens the camera, beside the words of "+ 添加摄像头" the scanner. */
    @Test
    public void aTapAnywhereOnACardOpensIt() {
        tap(row(0), row(0).findViewById(R.id.left_text));
        assertEquals(PullActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        View placeholder = row(2).findViewById(R.id.text);
        // The placeholder's text spans the full width of the row, so a tap beside the words still
        // lands on it.
        assertEquals(row(2).getWidth(), placeholder.getWidth());
        tap(row(2), placeholder);
        assertEquals(CaptureActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A camera row opening its watch page is in HomeFragmentTest. */
    @Test
    public void theTextOpensTheTutorial() {
        fragment.binding.valueText.performClick();
        Intent tutorial = shadowOf(host).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // Only the tutorial may be started; a second queued activity would mean the click also
        // opened something else.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
