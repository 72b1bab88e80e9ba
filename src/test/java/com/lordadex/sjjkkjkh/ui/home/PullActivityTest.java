/*
 * Tests PullActivity against one CameraApiServer that serves the whole class. Before each test,
 * the asynchronous HttpUtils path logs in as "pull", binds a camera under a new code and reports
 * its name and states. Answer turns each callback into a latch, and until idles the main looper
 * while it waits, because the replies are delivered there. Tests open the page with the camera's
 * code, drive its controls and dialogs, and read the camera back from the server to check what
 * each control sent.
 */
package com.lordadex.sjjkkjkh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.dialog.RenameDialog;
import app.dialog.TwoButtonDialog;
import app.net.api.CameraApiProvider;
import app.net.api.CameraApiServer;
import app.net.api.JsonResultCallback;
import app.net.common.ResultCallback;

import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean;
import com.lordadex.sjjkkjkh.databinding.ActivityPullBinding;

import common.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The watch page against the camera API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PullActivityTest {
    /**
     * Shared by every test in the class, so the static counter below gives each test a new camera
     * code and no test sees another's camera states.
     */
    static CameraApiServer server;
    static int cameras;
    String userId;
    String code;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CameraApiServer(0);
        System.setProperty("camera.api.url", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("camera.api.url");
    }

    /**
     * Either callback counts the latch down once. A success stores the result, and a failure
     * stores only its code, which stays null on success.
     */
    static class Answer implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Object result;
        String code;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onFailure(String code, String msg, String errorContent) {
            this.code = code;
            done.countDown();
        }

        /**
         * Waits through until rather than blocking on the latch, because the callback needs the
         * main looper idled to run. It then asserts that no failure code arrived.
         */
        Object await() throws InterruptedException {
            until(() -> done.getCount() == 0);
            assertEquals(null, code);
            return result;
        }
    }

    static Map<String, Object> body(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE);
    }

    /**
     * Clearing the three cached fields makes the next getApi build a new client. This is needed
     * after the URL or the stored token changes.
     */
    static void dropClient() {
        CameraApiProvider.instance.cachedService = null;
        CameraApiProvider.instance.okHttpClient = null;
        CameraApiProvider.instance.headerInterceptor = null;
    }

    @After
    public void dropApplication() {
        // MyApplication allows one instance a process; each test makes its own.
        MyApplication.instance = null;
    }

    /** Logs in, binds a new camera and gives it a name and states on the server. */
    @Before
    public void bindCamera() throws Exception {
        dropClient();
        Answer login = new Answer();
        // String.class asks for the reply content as raw text, which is parsed here for the token
        // and user id.
        HttpUtils.request(CameraApiProvider.getApi().wxLogin(HttpUtils.toRequestBody(body("deviceId", "pull"))), login, String.class);
        JSONObject info = new JSONObject((String) login.await());
        userId = info.getString("userId");
        prefs().edit().putString("token", info.getString("authorization")).putString("userId", userId).commit();
        dropClient();
        // The pre-increment makes the first code "cam1", the next "cam2", and so on for the life
        // of the class.
        code = "cam" + ++cameras;
        Answer add = new Answer();
        HttpUtils.request(CameraApiProvider.getApi().addUserCamera(HttpUtils.toRequestBody(body("cameraId", code, "userId", userId))),
                add, String.class);
        add.await();
        Answer report = new Answer();
        // These values are read back by openingACameraShowsItsNameAndStates as the page's initial
        // labels, battery 80% and the name 门口.
        HttpUtils.updateCamera(code, "1", "1", "80", "0", "门口", "0", "1", 1, report);
        report.await();
    }

    /**
     * Idles the main looper before every check, so callbacks that are already queued count at
     * once. It tries 500 times, 20 ms apart (about 10 s), and then fails with "timed out".
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    ActivityController<PullActivity> open(String code) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class).putExtra("code", code);
        ActivityController<PullActivity> controller = Robolectric.buildActivity(PullActivity.class, intent).setup();
        ActivityPullBinding binding = controller.get().binding;
        // The name only appears once the detail request has answered, so after this wait the other
        // labels hold the server's values.
        until(() -> "门口".equals(binding.nameText.getText().toString()));
        return controller;
    }

    MonitorInfoBean camera() throws InterruptedException {
        Answer answer = new Answer();
        HttpUtils.getCameraInfo(code, userId, answer);
        // The reply is asked for as a MonitorInfoBean, so each field reads back as the server now
        // holds it.
        return (MonitorInfoBean) answer.await();
    }

    /** Content of another shape than the one asked for is a failure, not a crash. */
    @Test
    public void contentOfAnotherShapeIsAFailure() throws Exception {
        Answer answer = new Answer();
        // The list reply is read as a single MonitorInfoBean. until is used in place of await
        // because await would reject the failure, and the expected failure code is an empty
        // string.
        HttpUtils.request(CameraApiProvider.getApi().getCameraList(HttpUtils.toRequestBody(body("userId", userId))),
                answer, MonitorInfoBean.class);
        until(() -> answer.done.getCount() == 0);
        assertEquals("", answer.code);
    }

    @Test
    public void openingACameraShowsItsNameAndStates() throws Exception {
        ActivityPullBinding binding = open(code).get().binding;
        assertEquals("后置", binding.cameraSwitchText.getText().toString());
        assertEquals("已开启", binding.pushText.getText().toString());
        assertTrue(binding.pushSwitch.isSelected());
        assertEquals("横屏", binding.orientationText.getText().toString());
        assertEquals("省流", binding.qualityText.getText().toString());
        assertEquals("摄像头电量：80%", binding.countText.getText().toString());
        // Opening the page sends nothing back: the camera keeps its clarity.
        assertEquals("1", camera().getClarity());
    }

    @Test
    public void eachControlSendsItsChangeAndShowsTheAnswer() throws Exception {
        PullActivity activity = open(code).get();
        ActivityPullBinding binding = activity.binding;
        // Each pair is the clarity that the server should hold and the label shown after one
        // click, starting from the reported "1".
        String[][] cycle = {{"2", "标清"}, {"3", "高清"}, {"1", "省流"}};
        for (String[] step : cycle) {
            binding.qualityText.performClick();
            until(() -> step[1].equals(binding.qualityText.getText().toString()));
            assertEquals(step[0], camera().getClarity());
        }
        binding.cameraSwitchText.performClick();
        until(() -> "前置".equals(binding.cameraSwitchText.getText().toString()));
        assertEquals("0", camera().getPushStreamCamera());
        binding.pushSwitch.performClick();
        until(() -> "已关闭".equals(binding.pushText.getText().toString()));
        assertEquals("1", camera().getPushStreamStatus());
        binding.orientationText.performClick();
        until(() -> "竖屏".equals(binding.orientationText.getText().toString()));
        assertEquals("0", camera().getOrientationStatus());
        binding.focusText.performClick();
        // Focus has no label of its own, so the toast shows that the command was sent, and the
        // server's focusStatus shows that it arrived.
        until(() -> "聚焦中，请稍等...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", camera().getFocusStatus());
        binding.backImage.performClick();
        assertTrue(activity.isFinishing());
    }

    /** A recreated page (rotation) does not run the last command again. */
    @Test
    public void aCommandRunsOnceThoughThePageIsRecreated() throws Exception {
        ActivityController<PullActivity> controller = open(code);
        controller.get().binding.unbindText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed before recreation. assertSame then shows that the rebuilt page
        // opened no new dialog for the old unbind click.
        dialog.dismiss();
        controller.recreate();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteRemovesTheCameraAndClosesThePage() throws Exception {
        PullActivity activity = open(code).get();
        activity.binding.unbindText.performClick();
        TwoButtonDialog dialog = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        dialog.confirmButton.performClick();
        until(activity::isFinishing);
        Answer list = new Answer();
        // Enqueued directly with JsonResultCallback. The raw reply text must not contain the
        // deleted code in quotes.
        CameraApiProvider.getApi().getCameraList(HttpUtils.toRequestBody(body("userId", userId))).enqueue(new JsonResultCallback(list));
        assertFalse(list.await().toString().contains("\"" + code + "\""));
    }

    @Test
    public void renameNeedsANameAndChangesItOnTheServer() throws Exception {
        ActivityPullBinding binding = open(code).get().binding;
        binding.nameText.performClick();
        RenameDialog dialog = (RenameDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name keeps the dialog open and only shows a toast; nothing is
        // sent.
        dialog.binding.tvConfirm.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        dialog.binding.nameInput.setText("客厅");
        dialog.binding.tvConfirm.performClick();
        assertFalse(dialog.isShowing());
        until(() -> "客厅".equals(binding.nameText.getText().toString()));
        assertEquals("客厅", camera().getCameraName());
    }

    @Test
    public void aBlankCodeOpensNoDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullActivity.class).putExtra("code", " ");
        PullActivity activity = Robolectric.buildActivity(PullActivity.class, intent).setup().get();
        activity.binding.unbindText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A blank code may never open any dialog, so both null and a hidden dialog pass.
        assertTrue(dialog == null || !dialog.isShowing());
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchTimeIsAddedOnClose() throws Exception {
        // Starts from 120 stored seconds. With at least 1.1 s watched after the player appears,
        // closing must leave at least 121.
        prefs().edit().putLong(code, 120L).commit();
        ActivityController<PullActivity> controller = open(code);
        // The session is timed only after the player is attached, so the sleep below counts as
        // watching.
        until(() -> controller.get().binding.playerView.getPlayer() != null);
        Thread.sleep(1100);
        // Leaving and coming back starts a new session; the first one still counts.
        controller.pause().stop().start().resume().pause().stop().destroy();
        assertTrue(prefs().getLong(code, 0L) >= 121L);
        // The detail poll and the status report end with the page.
        assertFalse(CoroutineScopeKt.isActive(ReflectionHelpers.getField(controller.get(), "scope")));
    }
}
