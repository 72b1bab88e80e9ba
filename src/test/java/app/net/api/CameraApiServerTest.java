package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.net.common.ResultCallback;
import app.orientation.GsonHolder;

import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.bean.LoginInfo;
import com.lordadex.sjjkkjkh.bean.MonitorInfoBean;

import common.util.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server stand-in's answers through the app's ApiService, HttpUtils and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CameraApiServerTest {
    static CameraApiServer server;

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

    /** What a ResultCallback was handed. */
    static class Answer implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Object result;
        String code, message;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done.countDown();
        }

        @Override
        public void onFailure(String code, String msg, String errorContent) {
            this.code = code;
            message = msg;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // Answers are handed to the main thread, as on a device.
            com.lordadex.sjjkkjkh.ui.home.MonitorFragmentTest.waitFor(() -> done.getCount() == 0);
            return this;
        }
    }

    static Map<String, Object> body(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static Answer post(retrofit2.Call<okhttp3.ResponseBody> call, Class<?> type) throws InterruptedException {
        Answer answer = new Answer();
        HttpUtils.request(call, answer, type);
        return answer.await();
    }

    @Before
    public void dropClient() {
        CameraApiProvider.instance.cachedService = null;
        CameraApiProvider.instance.okHttpClient = null;
        CameraApiProvider.instance.headerInterceptor = null;
    }

    @After
    public void forgetApplication() {
        // MyApplication allows one instance a process; each test makes its own.
        MyApplication.instance = null;
    }

    /** Logs a device in and keeps the token where BaseApiClient reads it; returns the userId. */
    static String login(String deviceId) throws InterruptedException {
        Answer answer = post(CameraApiProvider.getApi().wxLogin(HttpUtils.toRequestBody(body("deviceId", deviceId))), String.class);
        LoginInfo info = GsonHolder.getInstance().getGson().fromJson((String) answer.result, LoginInfo.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("JUZHEN_Account_DATA", Context.MODE_PRIVATE)
                .edit().putString("token", info.getAuthorization()).commit();
        CameraApiProvider.instance.cachedService = null;
        CameraApiProvider.instance.okHttpClient = null;
        CameraApiProvider.instance.headerInterceptor = null;
        return info.getUserId();
    }

    static JSONArray cameraList(String userId) throws InterruptedException {
        Answer answer = new Answer();
        CameraApiProvider.getApi().getCameraList(HttpUtils.toRequestBody(body("userId", userId)))
                .enqueue(new JsonResultCallback(answer));
        return (JSONArray) answer.await().result;
    }

    @Test
    public void bindReportReadAndDeleteACamera() throws Exception {
        String userId = login("device-a");
        assertEquals(userId, login("device-a"));
        ApiService api = CameraApiProvider.getApi();
        assertNull(post(api.addUserCamera(HttpUtils.toRequestBody(body("cameraId", "cam1", "userId", userId))), String.class).code);
        assertEquals("cam1", cameraList(userId).getJSONObject(0).getString("cameraId"));

        Answer report = new Answer();
        HttpUtils.updateCamera("cam1", "3", "0", "80", "1", "门口", "0", null, 1, report);
        assertNull(report.await().code);
        Answer detail = new Answer();
        HttpUtils.getCameraInfo("cam1", userId, detail);
        MonitorInfoBean camera = (MonitorInfoBean) detail.await().result;
        assertEquals("门口", camera.getCameraName());
        assertEquals("3", camera.getClarity());
        assertEquals("80", camera.getPushStreamElectricity());
        assertNull(camera.getOrientationStatus());
        assertTrue(camera.getReportTime() != null);
        assertTrue(camera.getPushStreamUrl().endsWith("/live/cam1"));
        assertTrue(camera.getPullStreamUrl().contains("/live/cam1"));

        assertNull(post(api.deleteUserCamera(HttpUtils.toRequestBody(body("cameraId", "cam1", "userId", userId))), String.class).code);
        assertEquals(0, cameraList(userId).length());
    }

    @Test
    public void wrongOrMissingFieldsAreRefused() throws Exception {
        ApiService api = CameraApiProvider.getApi();
        assertEquals("401", post(api.getCameraList(HttpUtils.toRequestBody(body("userId", "1"))), null).code);
        String userId = login("device-b");
        api = CameraApiProvider.getApi();
        Answer unknown = new Answer();
        HttpUtils.getCameraInfo("no-such-camera", userId, unknown);
        assertEquals("102", unknown.await().code);
        assertEquals("摄像头不存在", unknown.message);
        assertEquals("101", post(api.addUserCamera(HttpUtils.toRequestBody(body("cameraId", "cam2"))), String.class).code);
        assertEquals("101", post(api.getCameraList(HttpUtils.toRequestBody(body("userId", "someone-else"))), null).code);
    }
}
