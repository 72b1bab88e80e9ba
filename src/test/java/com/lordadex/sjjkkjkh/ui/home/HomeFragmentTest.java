package com.lordadex.sjjkkjkh.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.net.api.CameraApiProvider;
import app.net.api.CameraApiServer;

import com.google.android.material.tabs.TabLayout;
import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab: monitor and camera pages under two tabs, the selected tab drawn apart. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    CameraApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new CameraApiServer(0);
        System.setProperty("camera.api.url", server.getBaseUrl());
        CameraApiProvider.instance.cachedService = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("camera.api.url");
        MyApplication.instance = null;
    }

    static void assertTab(TabLayout.Tab tab, String title, int colour, int indicator) {
        TextView name = tab.getCustomView().findViewById(R.id.tv_tab_name);
        assertEquals(title, name.getText().toString());
        assertEquals(ContextCompat.getColor(name.getContext(), colour), name.getCurrentTextColor());
        assertEquals(indicator, tab.getCustomView().findViewById(R.id.v_pot).getVisibility());
    }

    @Test
    public void tabsSwitchBetweenTheMonitorAndCameraPages() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.binding.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertTab(tabs.getTabAt(0), "监控端", R.color.text_333, View.VISIBLE);
        assertTab(tabs.getTabAt(1), "摄像头", R.color.text_666, View.INVISIBLE);
        assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MonitorFragment));

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.binding.viewPager.getCurrentItem());
        assertTab(tabs.getTabAt(1), "摄像头", R.color.red, View.VISIBLE);
        assertTab(tabs.getTabAt(0), "监控端", R.color.text_666, View.INVISIBLE);
        assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CameraFragment));
    }
}
