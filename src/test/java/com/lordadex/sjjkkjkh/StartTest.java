/*
 * Walks the app's start under Robolectric: the splash screen, the login, the main screen with its
 * tabs, and the camera permission dialogs. One server is started per class. Before each test the
 * URL property points at it, and the provider's cached service is cleared so the client is rebuilt
 * for that URL. After each test the application singleton is cleared, and after the class the
 * server is stopped and the property removed. launchAndAwaitNext starts the splash screen and
 * returns the first activity it opens, so the assertions work on that intent.
 */
package com.lordadex.sjjkkjkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.dialog.TwoButtonDialog;
import app.net.api.CameraApiProvider;
import app.net.api.CameraApiServer;
import app.orientation.AppUtils;
import app.ui.HomeSplashResultCallback;
import app.ui.LoginSaveRunnable;

import com.lordadex.sjjkkjkh.ui.HomeSplashActivity;
import com.lordadex.sjjkkjkh.ui.MainActivity;
import com.lordadex.sjjkkjkh.ui.home.HomeFragment;
import com.lordadex.sjjkkjkh.ui.mine.MineFragment;
import com.lordadex.sjjkkjkh.ui.tool.ToolFragment;

import java.util.List;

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

/** The start: splash, login against the server stand-in, main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by all tests in the class, so the server is created once per class rather than once
     * per test.
     */
    static CameraApiServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new CameraApiServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("camera.api.url");
    }

    @Before
    public void pointAtServer() {
        System.setProperty("camera.api.url", server.getBaseUrl());
        // Clearing the cached service makes the provider build a new one for the current URL;
        // otherwise a service from an earlier test, such as the failing address below, could stay
        // in use.
        CameraApiProvider.instance.cachedService = null;
    }

    @After
    public void forgetApplication() {
        // MyApplication allows one instance a process; each test makes its own.
        MyApplication.instance = null;
    }

    /** Starts the manifest's launcher and waits for the activity it opens next. */
    static Intent launchAndAwaitNext(Application app) throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher must be the splash activity, or the flow below would test the wrong entry
        // point.
        assertEquals(HomeSplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(HomeSplashActivity.class, launch).setup();
        // Up to 500 rounds of draining the looper plus a 20 ms sleep, about 10 seconds, which
        // leaves time for the splash screen's login request to finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash opened nothing");
    }

    @Test
    public void splashLogsInAndOpensTheMainScreenWhoseTabsSwitch() throws Exception {
        Intent next = launchAndAwaitNext(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login leaves both a non-empty user id and a stored token.
        assertFalse(AppUtils.getUserId(app).isEmpty());
        assertFalse(AppUtils.prefs(app).getString("token", "").isEmpty());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The home tab is shown first; clicking the mine tab must show its fragment and hide the
        // home one.
        assertTrue(main.mCurrentFragment instanceof HomeFragment);
        main.binding.mineTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mCurrentFragment instanceof MineFragment);
        assertFalse(main.mCurrentFragment.isHidden());
        assertTrue(main.mHomeFragment.isHidden());

        // Turned phone: the restored pages are the tabs', one each, and the tabs still switch.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mCurrentFragment instanceof MineFragment);
        main.binding.toolTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        // The number of fragments equals the number of distinct fragment classes, so the recreate
        // left no duplicate of any page.
        assertEquals(pages.size(), pages.stream().map(Object::getClass).distinct().count());
        // Exactly one fragment in the main container is visible.
        assertEquals(1, pages.stream().filter(page -> page.getId() == R.id.fl_main_container && !page.isHidden()).count());
        assertTrue(main.mCurrentFragment instanceof ToolFragment);
        assertFalse(main.mCurrentFragment.isHidden());
    }

    @Test
    public void failedLoginStillOpensTheMainScreen() throws Exception {
        // Pointing the URL at port 1 on loopback makes the login fail; the main screen must still
        // open, with no user id stored.
        System.setProperty("camera.api.url", "http://127.0.0.1:1/api/jiankong/");
        Intent next = launchAndAwaitNext(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", AppUtils.getUserId(app));
    }

    @Test
    public void loginAnsweredWithoutContentStillOpensTheMainScreen() {
        // Only create runs, so the splash screen does not start its own login; the runnable is
        // then given a null response directly.
        HomeSplashActivity splash = Robolectric.buildActivity(HomeSplashActivity.class).create().get();
        new LoginSaveRunnable(new HomeSplashResultCallback(splash), null).run();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedCameraPermissionOffersTheSettingsPage() {
        // A full setup asks for the camera permission and shows the tip dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog tip = main.permissionTipDialog.dialog;
        assertTrue(tip.isShowing());
        String[] asked = shadowOf((Activity) main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // The result denies the permissions asked for; this must hide the tip and show a
        // TwoButtonDialog with a message.
        main.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSIONS, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(tip.isShowing());
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof TwoButtonDialog);
        assertNotNull(((TwoButtonDialog) settings).messageView.getText());
        ((TwoButtonDialog) settings).confirmButton.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }
}
