/*
 * Drives an AlivcLivePusher in interactive mode under Robolectric and checks what reaches the RTC
 * engine and what comes back to the listeners. setUp installs an info listener that appends one
 * text tag per callback to the shared events list. await drains the main looper and fails unless a
 * given tag has arrived, so each callback check goes through it. startPushing sets the licence
 * flags, then runs init, preview and push in that order, waiting for each stage. tearDown destroys
 * the pusher and clears the licence flags, so static state does not carry into the next test.
 */
package com.alivc.live.pusher.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.manager.LicenseManager;
import com.alivc.live.player.rtc.AlivcRTCUserPlayInfo;
import com.alivc.live.player.rtc.PlayInfoListener;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLiveMixStream;
import com.alivc.live.pusher.AlivcLiveMixStreamType;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcLiveTranscodingConfig;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcLiveTranscodingEncodeParam;
import com.alivc.rtc.AliRtcLiveTranscodingParam;
import com.alivc.rtc.TranscodingUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtcPusherTest {
    /**
     * The path segment "room1" and the appId and userId query values come back below: as the
     * engine's channel id, and inside the transcoding task key "app_room1_alice".
     */
    private static final String URL = "artc://127.0.0.1/live/room1?appId=app&userId=alice";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlivcLivePusher pusher = new AlivcLivePusher();
    private final AlivcLivePushConfig config = new AlivcLivePushConfig();
    /**
     * A thread-safe list, so a callback appending from a thread other than the test's does not
     * race with the reads in await.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** The licence stand-in refuses; a test starts behind the check by setting its state. */
    private static void licence(boolean registered) {
        // Both static flags take the same value, so a test runs either with a fully passed licence
        // check or with a refused one.
        ReflectionHelpers.setStaticField(LicenseManager.class, "registered", registered);
        ReflectionHelpers.setStaticField(LicenseManager.class, "verified", registered);
    }

    @Before
    public void setUp() {
        // Interactive mode is the mode the licence check guards (see
        // interactiveModeIsRefusedWithoutLicence), and its engine is the one the tests read
        // through RtcPushEngine.
        config.setLivePushMode(AlivcLiveMode.AlivcLiveInteractiveMode);
        pusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPreviewStarted(AlivcLivePusher p) {
                events.add("previewStarted");
            }

            @Override
            public void onPushStarted(AlivcLivePusher p) {
                events.add("pushStarted");
            }

            @Override
            public void onFirstFramePushed(AlivcLivePusher p) {
                events.add("firstFramePushed");
            }

            @Override
            public void onPushStopped(AlivcLivePusher p) {
                events.add("pushStopped");
            }

            @Override
            public void onRemoteUserEnterRoom(AlivcLivePusher p, String userId, boolean online) {
                // The tag is the user id plus a direction, e.g. "bob in" when bob joins online and
                // "bob out" when he leaves; the remote-user test waits on both.
                events.add(userId + (online ? " in" : " out"));
            }

            @Override
            public void onSetLiveMixTranscodingConfig(AlivcLivePusher p, boolean success, String msg) {
                // The tag is "mix true" or "mix false", so a test can wait on the asynchronous
                // result of setLiveMixTranscodingConfig.
                events.add("mix " + success);
            }
        });
    }

    @After
    public void tearDown() {
        // The pusher is destroyed before the licence flags are cleared, so teardown still runs
        // under the state the test used.
        pusher.destroy();
        licence(false);
    }

    private void await(String event) {
        // Draining the queued main-looper tasks first lets callbacks posted to the main thread run
        // before the check. The check happens once, not as a timed wait, so an event that is not
        // queued by then fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        if (!events.contains(event)) fail("no " + event + " in " + events);
    }

    private void startPushing() {
        licence(true);
        pusher.init(app, config);
        // The container starts empty; the pusher is expected to add its SurfaceView as the first
        // child, which the next assert checks.
        FrameLayout preview = new FrameLayout(app);
        pusher.startPreview(app, preview, true);
        await("previewStarted");
        assertTrue(preview.getChildAt(0) instanceof SurfaceView);
        pusher.startPush(URL);
        await("pushStarted");
    }

    @Test
    public void previewAndPushReachTheListeners() {
        startPushing();
        await("firstFramePushed");
        assertTrue(pusher.isPushing());
        // The engine is reached through the RtcPushEngine singleton, so the same object can be
        // inspected after stopPush.
        AliRtcEngine engine = RtcPushEngine.getInstance().getRtcEngine();
        // The channel id is taken from the last path segment of URL.
        assertEquals("room1", engine.channelId);
        assertTrue(engine.publishAudio && engine.publishVideo);
        pusher.addWaterMark(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 0.1f, 0.1f, 0.2f);
        // The watermark list is reached by reflection through the pusher's mImpl and its
        // mWatermarkManager; the one addWaterMark call must leave exactly one entry.
        Object impl = ReflectionHelpers.getField(pusher, "mImpl");
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(impl, "mWatermarkManager"), "watermarks")).size());

        pusher.setLivePushNetworkListener(new AlivcLivePushNetworkListener() {
            @Override
            public void onConnectionLost(AlivcLivePusher p) {
                events.add("connectionLost");
            }
        });
        // The pusher's own engine listener is fetched and fired directly, which simulates a
        // heartbeat timeout without a network.
        AliRtcEngineEventListener engineEvents = ReflectionHelpers.getField(engine, "eventListener");
        engineEvents.onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusFailed,
                AliRtcEngine.AliRtcConnectionStatusChangeReason.AliRtcConnectionReasonHeartbeatTimeout);
        await("connectionLost"); // after the first frame: a lost connection, not a failed connect

        pusher.stopPush();
        await("pushStopped");
        // After stopPush, both the pusher's pushing flag and the engine's inCall flag must drop.
        assertTrue(!pusher.isPushing() && !engine.inCall);
    }

    @Test
    public void statisticsFollowTheEncoderConfiguration() {
        config.setFps(AlivcFpsEnum.FPS_25);
        config.setTargetVideoBitrate(1200);
        startPushing();
        // Straight after the push starts, no stats exist yet. The two seconds of simulated looper
        // time let them appear.
        assertNull(pusher.getLivePushStatsInfo());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlivcLivePushStatsInfo stats = pusher.getLivePushStatsInfo();
        // The stats echo the configured 25 fps and 1200 bitrate, and totalTimeOfUploading reads
        // 2000 after the 2-second idle.
        assertEquals(25, stats.videoEncodeFps);
        assertEquals(1200, stats.videoUploadBitrate);
        assertEquals(config.getAudioSampleRate().getAudioSampleRate(), stats.audioCapturingSampleRate);
        assertEquals(2000, stats.totalTimeOfUploading);
    }

    @Test
    public void mixConfigReachesTheEngine() {
        startPushing();
        AlivcLiveTranscodingConfig mix = new AlivcLiveTranscodingConfig();
        AlivcLiveMixStream stream = new AlivcLiveMixStream();
        stream.userId = "alice";
        stream.mixStreamType = AlivcLiveMixStreamType.AUDIO_VIDEO;
        stream.width = 360;
        stream.height = 640;
        stream.backgroundImageUrl = "http://127.0.0.1/bg.png";
        mix.mixStreams.add(stream);
        // The call returns 0 at once; success is reported later through the "mix true" callback.
        assertEquals(0, pusher.setLiveMixTranscodingConfig(mix));
        await("mix true");

        // The task key joins appId, channel and userId from URL with underscores: "app" + "room1"
        // + "alice".
        AliRtcLiveTranscodingParam param = RtcPushEngine.getInstance().getRtcEngine().transcodingTasks.get("app_room1_alice");
        assertEquals(AliRtcEngine.AliRtcLiveTranscodingMixMode.AliRtcLiveTranscodingMIX, param.mixMode);
        List<TranscodingUser> panes = param.mixParam.users;
        // The single AUDIO_VIDEO stream yields two users: an audio entry at index 0 and, at index
        // 1, the video pane that carries the width and background image.
        assertEquals(AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio, panes.get(0).streamType);
        assertEquals(360, panes.get(1).width);
        assertEquals("http://127.0.0.1/bg.png", panes.get(1).images.get(0).url);
        // Unset fields come from the push: 20 fps with a 2 s GOP gives 40 (under the cap of 60);
        // 2 channels at 64 kbps each.
        AliRtcLiveTranscodingEncodeParam encode = param.mixParam.encodeParam;
        assertEquals(40, encode.videoGop);
        assertEquals(128, encode.audioBitrate);
        // The mix sets no output width, so the push config's width is used.
        assertEquals(config.getWidth(), encode.videoWidth);
    }

    @Test
    public void remoteUserJoiningAndLeavingReachesPlayInfoListener() {
        // Turning on data-channel messages must show up as the engine parameter
        // "data.enablePubDataChannel" set to "true".
        config.setEnableDataChannelMessage(true);
        startPushing();
        assertEquals("true", RtcPushEngine.getInstance().getRtcEngine().getParameter("data.enablePubDataChannel"));
        AlivcRTCUserPlayInfo playInfo = new AlivcRTCUserPlayInfo();
        playInfo.userId = "bob";
        playInfo.channelId = "room1";
        playInfo.observers.add(new PlayInfoListener() {
            @Override
            public void onPlayStarted() {
                events.add("play bob");
            }

            @Override
            public void onDataChannelMessage(byte[] data) {
                events.add(new String(data, StandardCharsets.UTF_8));
            }

            @Override
            public void onUserOffline(AliRtcEngine.AliRtcUserOfflineReason reason) {
                events.add("bob " + reason);
            }
        });
        // The play request is accepted (0) before bob exists in the room; playback is expected to
        // start only once bob joins and publishes.
        assertEquals(0, RtcPushEngine.getInstance().startPlayWithPlayInfo(playInfo));

        // A second engine joins the same room as user "bob" and publishes audio and video, which
        // should trigger both the remote-user and the play callbacks.
        AliRtcEngine bob = AliRtcEngine.getInstance(app, "{}");
        AliRtcAuthInfo auth = new AliRtcAuthInfo();
        auth.channelId = "room1";
        auth.userId = "bob";
        bob.joinChannel(auth, "bob");
        bob.publishLocalAudioStream(true);
        bob.publishLocalVideoStream(true);
        await("bob in");
        await("play bob");

        // The bytes sent by bob come back through the observer decoded as UTF-8, so the tag is
        // "hello" itself.
        AliRtcEngine.AliRtcDataChannelMsg msg = new AliRtcEngine.AliRtcDataChannelMsg();
        msg.data = "hello".getBytes(StandardCharsets.UTF_8);
        bob.sendDataChannelMsg(msg);
        await("hello");

        // Leaving produces two tags: "bob out" from the pusher listener and the offline reason
        // AliRtcUserOfflineQuit from the play-info observer.
        bob.leaveChannel();
        await("bob out");
        await("bob AliRtcUserOfflineQuit");
    }

    @Test
    public void interactiveModeIsRefusedWithoutLicence() {
        // No licence flags are set here, so init must throw IllegalStateException with the licence
        // message and leave no engine behind.
        try {
            pusher.init(app, config);
            fail("init passed the licence check");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("License not registered!"));
        }
        assertNull(RtcPushEngine.getInstance().getRtcEngine());
    }
}
