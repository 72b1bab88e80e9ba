/*
 * main runs the nested Run test through JUnitCore, prints each failure trace and exits with 0 on
 * success and 1 otherwise. Run first settles the server URL, then follows the chain of started
 * activities, one at a time, from the launcher intent. It stops when an activity opens nothing new
 * within its waiting window. The last activity's window text, any showing dialog and a drawn
 * bitmap of the window are then written out.
 */
package com.lordadex.sjjkkjkh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.net.api.CameraApiServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

/**
 * The README's start command: runs the app in Robolectric from the manifest's launcher, follows the
 * activities it opens, prints the texts the screen shows and saves the window as a PNG
 * (target/screen.png). It talks to the server at the setting camera.api.url, or starts the server
 * stand-in when none is given.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a shell script tell a failed run from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix a 360x640 dp screen at xhdpi, so the saved image is 720x1280 px. Native
     * graphics mode makes draw produce real pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        @SuppressWarnings("unchecked")
        public void run() throws Exception {
            String url = System.getProperty("camera.api.url", "");
            if (url.isEmpty()) {
                // The server is created with 0, and its actual base URL is read back and stored in
                // the property the app reads.
                url = new CameraApiServer(0).getBaseUrl();
                System.setProperty("camera.api.url", url);
            }
            System.out.println("Camera API at " + url);
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            // Each pass builds the activity named by the intent, then waits for the intent it
            // starts next.
            while (intent != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                System.out.println("Started " + cls.getSimpleName());
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                intent = null;
                // Up to 150 rounds of draining the looper plus a 20 ms sleep, about 3 seconds per
                // activity. The sleep gives background work, such as network calls, time to post
                // results.
                for (int i = 0; i < 150 && intent == null; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    intent = shadowOf(app).getNextStartedActivity();
                    if (intent != null && intent.getComponent() == null) {
                        intent = null; // a system screen, such as the permission request
                    }
                    Thread.sleep(20);
                }
            }
            // activity is the last one started, because the loop ends only when an activity opens
            // nothing within its window.
            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ":\n" + ShadowView.innerText(screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:\n" + ShadowView.innerText(dialog.getWindow().getDecorView()));
            }
            // The bitmap takes the decor view's laid-out size, so it matches the configured
            // screen.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target directory must already exist; otherwise FileOutputStream throws and the
            // run fails.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        }
    }
}
