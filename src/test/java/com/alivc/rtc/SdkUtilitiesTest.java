/*
 * Runs independent checks on small SDK helpers: the earback manager singleton and its defaults,
 * EGL context wrapping by API level, the choice of storage directory, main-thread dispatch, the
 * combining of audio stream flags, and two text helper function objects. Some tests change static
 * state through reflection, namely Build.VERSION.SDK_INT and RtcStorageUtils.cachedDir. The first
 * is reset in a finally block, and the second is cleared so that a fresh lookup happens.
 */
package com.alivc.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.opengl.EGLContext;
import android.os.Build;
import android.os.Looper;

import com.alivc.live.biz.utils.ThreadUtil;
import com.alivc.live.player.annotations.AlivcLivePlayAudioStreamType;
import com.alivc.rtc.internal.AliRtcEGLContext;
import com.alivc.rtc.storage.RtcStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.ali.voiceengine.earback.HardwareEarbackManager;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import k0.t.AnyOfFinder;
import k0.t.RangeSubstring;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkUtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void earbackWithoutHandlerGivesDefaults() {
        HardwareEarbackManager manager = HardwareEarbackManager.getInstance(context);
        // A later getInstance returns the first instance even when given null.
        assertSame(manager, HardwareEarbackManager.getInstance(null));
        manager.init();
        // With no hardware handler, the manager reports no support, and its calls return -1.
        assertFalse(manager.isSupported());
        assertEquals(-1, manager.enableEarback(true));
        assertEquals(-1, manager.setVolume(50));
    }

    @Test
    public void eglContextIsWrappedBelowSdk30Only() {
        // At the configured SDK level createEGLContext returns null; only after SDK_INT is lowered
        // to 29 does it wrap the handle 42.
        assertNull(AliRtcEGLContext.createEGLContext(42L));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            EGLContext context = AliRtcEGLContext.createEGLContext(42L);
            assertEquals(42L, context.getNativeHandle());
        } finally {
            // Reset in finally so that a failing assert does not leave later tests running at
            // level 29.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void storageDirIsTheAppFilesDirWithItsInfoFolder() {
        // The first lookup uses the external files dir and creates the Ali_RTC_INFO folder inside
        // it.
        String dir = RtcStorageUtils.getStorageDir(context);
        assertEquals(context.getExternalFilesDir(null).getPath(), dir);
        assertTrue(new File(dir, "Ali_RTC_INFO").isDirectory());
        // Clearing the cached value makes the next call compute the directory again instead of
        // returning the first result.
        ReflectionHelpers.setStaticField(RtcStorageUtils.class, "cachedDir", "");
        // With external storage reported as null, the lookup must fall back to the internal files
        // dir.
        Context noExternal = new ContextWrapper(context) {
            @Override
            public File getExternalFilesDir(String type) {
                return null; // external storage unmounted
            }
        };
        assertEquals(context.getFilesDir().getPath(), RtcStorageUtils.getStorageDir(noExternal));
    }

    @Test
    public void runOnMainThreadRunsAtOnceOnMainAndPostsFromOthers() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        // Called from the test thread, which is the main looper thread here, the task runs
        // synchronously.
        ThreadUtil.runOnMainThread(() -> ran.set(true));
        assertTrue(ran.getAndSet(false));
        // From a worker the task is only posted; join ensures the post has happened before the
        // check that it has not yet run, and idle then runs it.
        Thread worker = new Thread(() -> ThreadUtil.runOnMainThread(() -> ran.set(true)));
        worker.start();
        worker.join();
        assertFalse(ran.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }

    @Test
    public void audioStreamTypesCombineAsBitFlags() {
        // STREAM_MIC combined with STREAM_DUAL gives STREAM_BOTH, and STREAM_NONE leaves the other
        // type unchanged.
        assertEquals(AlivcLivePlayAudioStreamType.STREAM_BOTH, AlivcLivePlayAudioStreamType.combineAudioStreamTypes(
                AlivcLivePlayAudioStreamType.STREAM_MIC, AlivcLivePlayAudioStreamType.STREAM_DUAL));
        assertEquals(AlivcLivePlayAudioStreamType.STREAM_MIC, AlivcLivePlayAudioStreamType.combineAudioStreamTypes(
                AlivcLivePlayAudioStreamType.STREAM_NONE, AlivcLivePlayAudioStreamType.STREAM_MIC));
    }

    @Test
    public void textHelpersFindTheFirstListedMatchAndCutRanges() {
        // With the flag true, case is ignored. From index 0, "xABcd" matches at 1, and "ab" wins
        // over "abc" because it is listed first. From index 2 nothing matches, giving null.
        AnyOfFinder find = new AnyOfFinder(Arrays.asList("ab", "abc"), true);
        assertEquals(new Pair<>(1, 2), find.invoke("xABcd", 0));
        assertNull(find.invoke("xABcd", 2));
        // With the flag false, "AB" does not match, so the search in "ABxab" lands on index 3.
        assertEquals(new Pair<>(3, 2), new AnyOfFinder(Arrays.asList("ab"), false).invoke("ABxab", 0));
        // The range is inclusive at both ends: indices 1 to 3 of "hello" give "ell".
        assertEquals("ell", new RangeSubstring("hello").invoke(new kotlin.ranges.IntRange(1, 3)));
    }
}
