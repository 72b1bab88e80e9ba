package com.alivc.live.pusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceView;

import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.pusher.basic.AlivcBasicLivePusherImpl;
import com.alivc.live.pusher.basic.BasicLivePusherJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicPusherTest {
    private static final String URL = "rtmp://127.0.0.1/live/camera1";
    private static final String TAG = "AlivcLivePusherBasicImpl";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlivcLivePusher pusher = new AlivcLivePusher();
    private final AlivcLivePushConfig config = new AlivcLivePushConfig();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AtomicReference<AlivcLivePushStatsInfo> stats = new AtomicReference<>();
    private final AtomicReference<AlivcLivePushError> error = new AtomicReference<>();

    /** The licence stand-in refuses; a test starts behind the check by setting its state. */
    private static void licence(boolean registered, boolean verified) {
        ReflectionHelpers.setStaticField(LicenseManager.class, "registered", registered);
        ReflectionHelpers.setStaticField(LicenseManager.class, "verified", verified);
    }

    @After
    public void tearDown() {
        pusher.destroy();
        licence(false, false);
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!events.contains(event)) fail("no " + event + " in " + events);
    }

    private void listen() {
        pusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPreviewStarted(AlivcLivePusher p) {
                assertSame(pusher, p);
                events.add("previewStarted");
                p.startPush(URL); // as the camera page's PushPreviewListener does
            }

            @Override
            public void onPushStarted(AlivcLivePusher p) {
                events.add("pushStarted");
            }

            @Override
            public void onPushPaused(AlivcLivePusher p) {
                events.add("paused");
            }

            @Override
            public void onPushResumed(AlivcLivePusher p) {
                events.add("resumed");
            }

            @Override
            public void onPushStopped(AlivcLivePusher p) {
                events.add("pushStopped");
            }

            @Override
            public void onPushStatistics(AlivcLivePusher p, AlivcLivePushStatsInfo info) {
                stats.set(info);
                events.add("stats");
            }
        });
        pusher.setLivePushErrorListener(new AlivcLivePushErrorListener() {
            @Override
            public void onSystemError(AlivcLivePusher p, AlivcLivePushError e) {
                error.set(e);
                events.add("systemError");
            }

            @Override
            public void onSDKError(AlivcLivePusher p, AlivcLivePushError e) {
                error.set(e);
                events.add("sdkError");
            }
        });
    }

    private Object nativePusher() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(pusher, "mImpl"), "mNativeAlivcLivePusher");
    }

    /** Waits for the network time, then runs the statistics timer's 10 s block (every fifth tick) once. */
    private static void tenSeconds(Object impl) throws InterruptedException {
        for (int i = 0; i < 300 && ReflectionHelpers.<Long>getField(impl, "mTimeStamp") == -1; i++) Thread.sleep(20);
        ReflectionHelpers.setField(impl, "mTimeCount", 4);
        for (int i = 0; i < 600 && ReflectionHelpers.<Integer>getField(impl, "mTimeCount") != 0; i++) Thread.sleep(20);
    }

    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            if (item.msg.contains(message)) return true;
        }
        return false;
    }

    @Test
    public void initIsRefusedByTheLicence() {
        try {
            pusher.init(app, config);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("License not registered!"));
        }
        licence(true, false);
        try {
            pusher.init(app, config);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("License not verified!"));
        }
        assertNull(nativePusher());
        assertEquals(AlivcLivePushStats.IDLE, pusher.getCurrentStatus());
        pusher.startPreview(new SurfaceView(app));
        assertEquals(AlivcLivePushStats.IDLE, pusher.getCurrentStatus());
    }

    @Test
    public void previewStartsThePushWhichReportsStatsPausesResumesAndStops() throws Exception {
        licence(true, true);
        listen(); // before init: the pusher hands the listeners to its impl
        pusher.init(app, config);
        assertEquals(AlivcLivePushStats.INIT, pusher.getCurrentStatus());
        pusher.startPreview(new SurfaceView(app));
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());

        await("pushStarted");
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        assertEquals(URL, pusher.getPushUrl());
        await("stats");
        assertEquals(config.getTargetVideoBitrate(), stats.get().videoUploadBitrate);
        assertEquals(config.getFps(), stats.get().videoCaptureFps);
        assertEquals(config.getWidth(), stats.get().videoEncodingWidth);

        pusher.pause();
        assertEquals(AlivcLivePushStats.PAUSED, pusher.getCurrentStatus());
        await("paused");
        pusher.resume();
        assertEquals(AlivcLivePushStats.PUSHED, pusher.getCurrentStatus());
        await("resumed");

        pusher.switchCamera();
        assertEquals(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId(), config.getCameraType());

        pusher.stopPush();
        assertEquals(AlivcLivePushStats.PREVIEWED, pusher.getCurrentStatus());
        await("pushStopped");

        AlivcBasicLivePusherImpl impl = ReflectionHelpers.getField(pusher, "mImpl");
        pusher.destroy();
        assertEquals(AlivcLivePushStats.IDLE, pusher.getCurrentStatus());
        assertNull(ReflectionHelpers.getField(impl, "mNativeAlivcLivePusher"));
        pusher.init(app, config); // a fresh impl after destroy
        assertEquals(AlivcLivePushStats.INIT, pusher.getCurrentStatus());
    }

    @Test
    public void badUrlAndCallsInTheWrongStateAreRefused() {
        licence(true, true);
        pusher.init(app, config);
        pusher.startPush("http://127.0.0.1/live");
        assertTrue(logged("Illegal argument, push url error!"));
        pusher.pause();
        pusher.switchCamera();
        pusher.stopPush();
        assertTrue(logged("status error current state is INIT"));
        assertEquals(AlivcLivePushStats.INIT, pusher.getCurrentStatus());
        assertEquals(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId(), config.getCameraType());
        pusher.init(app, config);
        assertTrue(ShadowLog.getLogsForTag(TAG).stream().anyMatch(l -> l.msg.equals("already initialized!")));
    }

    @Test
    public void nativeErrorsReachTheErrorListenerAndStopThePush() throws Exception {
        licence(true, true);
        listen();
        pusher.init(app, config);
        BasicLivePusherJNI.Callback callback = ReflectionHelpers.getField(nativePusher(), "callback");

        AlivcLivePushError camera = AlivcLivePushError.ALIVC_PUSHER_ERROR_SYSTEM_CAMERA_OPEN_FAILED;
        callback.onEvent(camera.getCode(), "camera busy", 0, 0, 0, 0, 0, 0L, "", "");
        await("systemError");
        assertSame(camera, error.get());
        assertEquals("camera busy", camera.getMsg());
        assertEquals(AlivcLivePushStats.ERROR, pusher.getCurrentStatus());
        assertSame(camera, pusher.getLastError());

        AlivcLivePushError timeout = AlivcLivePushError.ALIVC_PUSHER_ERROR_SDK_PUSH_START_PUSH_TIMEOUT;
        callback.onEvent(timeout.getCode(), "", 0, 0, 0, 0, 0, 0L, "", "");
        assertSame(timeout, pusher.getLastError());
        AlivcLivePushError last = AlivcLivePushError.values()[AlivcLivePushError.values().length - 1];
        callback.onEvent(last.getCode(), "", 0, 0, 0, 0, 0, 0L, "", "");
        await("sdkError");
        assertSame(last, error.get()); // every error is in the impl's table
        assertSame(last, pusher.getLastError());
    }

    @Test
    public void backgroundMusicOpensPausesResumesAndStops() throws Exception {
        licence(true, true);
        pusher.setLivePushBGMListener(new AlivcLivePushBGMListener() {
            @Override
            public void onStarted() {
                events.add("bgmStarted");
            }

            @Override
            public void onPaused() {
                events.add("bgmPaused");
            }

            @Override
            public void onResumed() {
                events.add("bgmResumed");
            }

            @Override
            public void onStopped() {
                events.add("bgmStopped");
            }

            @Override
            public void onOpenFailed() {
                events.add("bgmOpenFailed");
            }
        });
        pusher.init(app, config);
        pusher.startPreview(new SurfaceView(app));
        pusher.pauseBGM();
        assertTrue(logged("status error current state is IDLE"));

        pusher.startBGMAsync(new File(app.getCacheDir(), "missing.mp3").getPath());
        await("bgmOpenFailed");
        File music = File.createTempFile("bgm", ".mp3", app.getCacheDir());
        assertEquals(0, pusher.startBGMAsync(music.getPath()));
        await("bgmStarted");
        pusher.pauseBGM();
        await("bgmPaused");
        pusher.resumeBGM();
        await("bgmResumed");
        pusher.stopBGMAsync();
        await("bgmStopped");
    }

    @Test
    public void asyncPreviewFailureLeavesTheStateAndACallKeepsTheUsersMute() {
        licence(true, true);
        pusher.init(app, config);
        ReflectionHelpers.setField(nativePusher(), "initialized", false);
        pusher.startPreviewAsync(new SurfaceView(app));
        assertEquals(AlivcLivePushStats.INIT, pusher.getCurrentStatus());
        ReflectionHelpers.setField(nativePusher(), "initialized", true);
        pusher.startPreviewAsync(new SurfaceView(app));
        pusher.setMute(true);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(ReflectionHelpers.<Boolean>getField(nativePusher(), "muted"));
    }

    @Test
    public void pushUrlExpiryCountsRealTimeAndOnlyForUrlsWithATimestamp() throws Exception {
        licence(true, true);
        pusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
            @Override
            public String onPushURLAuthenticationOverdue(AlivcLivePusher p) {
                events.add("overdue");
                return null;
            }
        });
        pusher.init(app, config);
        pusher.startPreview(new SurfaceView(app));
        pusher.startPush(URL);
        pusher.pause();
        pusher.reconnectPushAsync(URL); // looks up the network time, though this URL never expires
        Object impl = ReflectionHelpers.getField(pusher, "mImpl");
        tenSeconds(impl);
        assertTrue(events.isEmpty());

        pusher.reconnectPushAsync(URL + "?auth_key=" + (System.currentTimeMillis() / 1000 + 600) + "-0-0-hash");
        for (int i = 0; i < 300 && ReflectionHelpers.<Integer>getField(impl, "mExpiryTime") == -1; i++) Thread.sleep(20);
        int left = ReflectionHelpers.getField(impl, "mExpiryTime");
        tenSeconds(impl);
        assertEquals(left - 10, (int) ReflectionHelpers.<Integer>getField(impl, "mExpiryTime"));
    }
}
