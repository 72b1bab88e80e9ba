/*
 * Runs MainActivity end to end against a CameraApiServer on a free port, after logging in the same
 * way as the other page tests and granting camera and audio permissions. The test reads the camera
 * page's device code and types it in as a scan result on the monitor page. It opens the watch page
 * from the resulting row and checks that the watch page's quality, camera and push commands travel
 * through the server to the camera page. Helper methods switch tabs and locate the fragment shown
 * for the selected tab.
 */
package com.lordadex.sjjkkjkh.ui.home;

import static com.lordadex.sjjkkjkh.ui.home.MonitorFragmentTest.body;
import static com.lordadex.sjjkkjkh.ui.home.MonitorFragmentTest.post;
import static com.lordadex.sjjkkjkh.ui.home.PullActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.net.api.CameraApiProvider;
import app.net.api.CameraApiServer;
import app.orientation.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.databinding.ActivityPullBinding;
import com.lordadex.sjjkkjkh.ui.MainActivity;

import common.util.HttpUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab as MainActivity shows it: the camera page (tab 1) and the monitor page (tab 0) meet
 * through the server stand-in; the watch page's commands reach the camera page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    final Application app = RuntimeEnvironment.getApplication();
    CameraApiServer server;

    /** Logs in as the start does. */
    @Before
    public void logIn() throws Exception {
        server = new CameraApiServer(0);
        System.setProperty("camera.api.url", server.getBaseUrl());
        // The first drop makes login use the new URL. The drop after the token is stored makes
        // later clients carry that token.
        PullActivityTest.dropClient();
        JSONObject login = post(CameraApiProvider.getApi()
                .wxLogin(HttpUtils.toRequestBody(body("deviceId", "phone")))).getJSONObject("content");
        AppUtils.prefs(app).edit().putString("token", login.getString("authorization"))
                .putString("userId", login.getString("userId")).commit();
        PullActivityTest.dropClient();
        // Both permissions are granted up front, so the camera page can open its preview without a
        // permission prompt stopping it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("camera.api.url");
        // MyApplication holds a single instance per process. Clearing it lets the next test's
        // application start.
        MyApplication.instance = null;
    }

    /**
     * Reads the tab's custom view and compares its title, its resolved text colour and the
     * visibility of its indicator dot, which marks the selected tab.
     */
    static void assertTab(TabLayout.Tab tab, String title, int colour, int indicator) {
        TextView name = tab.getCustomView().findViewById(R.id.tv_tab_name);
        assertEquals(title, name.getText().toString());
        assertEquals(ContextCompat.getColor(name.getContext(), colour), name.getCurrentTextColor());
        assertEquals(indicator, tab.getCustomView().findViewById(R.id.v_pot).getVisibility());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Selecting the tab queues the page change, and idling the main looper runs it. The first
     * attached fragment of the requested type is returned, and AssertionError is thrown if none is
     * attached.
     */
    static <T> T page(MainActivity main, TabLayout tabs, int position, Class<T> type) {
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void theMonitorPageBindsTheCameraPageAndItsCommandsReachIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = ((HomeFragment) main.mHomeFragment).binding.tabLayout;
        // At launch tab 0 is selected: its title uses text_333 and its dot is visible, while tab 1
        // uses text_666 with its dot hidden.
        assertTab(tabs.getTabAt(0), "监控端", R.color.text_333, View.VISIBLE);
        assertTab(tabs.getTabAt(1), "摄像头", R.color.text_666, View.INVISIBLE);
        CameraFragment camera = page(main, tabs, 1, CameraFragment.class);
        assertTab(tabs.getTabAt(1), "摄像头", R.color.red, View.VISIBLE);
        assertTab(tabs.getTabAt(0), "监控端", R.color.text_666, View.INVISIBLE);
        // The code label holds a fixed prefix followed by the code, so cutting the prefix's length
        // yields exactly the code that the monitor page must bind.
        String code = text(camera.binding.codeText).substring("设备号：".length());

        MonitorFragment monitor = page(main, tabs, 0, MonitorFragment.class);
        monitor.binding.statusImage.performClick();
        // The scan intent is not run. Its result is delivered straight back with the code in the
        // codedContent extra, as a scanner's result would be.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        // Two children means one bound camera row plus the trailing placeholder row.
        until(() -> monitor.binding.recyclerView.getChildCount() == 2);
        // The camera page's quality is raised first, so the watch page has a non-default value to
        // show when it opens.
        page(main, tabs, 1, CameraFragment.class).binding.qualityText.performClick();
        monitor.binding.recyclerView.getChildAt(0).findViewById(R.id.right_text).performClick();
        // The intent that MainActivity started for the row is used to build PullActivity, so the
        // watch page opens with whatever extras the row supplied.
        ActivityPullBinding watch = Robolectric.buildActivity(PullActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().binding;
        until(() -> "摄像头电量：76%".equals(text(watch.countText)) && "高清".equals(text(watch.qualityText)));
        assertEquals("后置", text(watch.cameraSwitchText));
        assertEquals("已开启", text(watch.pushText));

        // The watch page's quality cycles 2, 3, 1, so starting from the high setting one click
        // reaches the saving setting.
        watch.qualityText.performClick();
        until(() -> "省流".equals(text(watch.qualityText)));
        watch.cameraSwitchText.performClick();
        until(() -> "前置".equals(text(watch.cameraSwitchText)));
        watch.pushSwitch.performClick();
        until(() -> "已关闭".equals(text(watch.pushText)));
        // Advancing the clock five seconds lets the camera page's next poll fetch the watch page's
        // changes before its labels are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        until(() -> "推流已关闭".equals(text(camera.binding.pushText)));
        assertEquals("省流", text(camera.binding.qualityText));
        assertEquals("前置", text(camera.binding.cameraSwitchText));
    }
}
