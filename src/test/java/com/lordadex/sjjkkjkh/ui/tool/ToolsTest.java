/*
 * Checks the tools tab and the three tools NeedActivity shows by its type extra: compass, level
 * and decibel meter. Sensors, locations, permissions and microphone samples come from Robolectric
 * shadows, and a geocoder shadow returns a fixed address list, so each test feeds known input and
 * reads the texts, rotation or bubble position that follow. mainScreenOnTab is shared with the
 * other page tests: it points the camera API at an address where nothing answers, builds the main
 * screen, cancels the permission screen started at launch and clicks a tab. The after-hook clears
 * the application instance and the camera address property.
 */
package com.lordadex.sjjkkjkh.ui.tool;

import static com.lordadex.sjjkkjkh.ui.home.MonitorFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import app.net.api.CameraApiProvider;

import com.lordadex.sjjkkjkh.MyApplication;
import com.lordadex.sjjkkjkh.ui.MainActivity;
import com.lordadex.sjjkkjkh.databinding.FragmentCompassBinding;
import com.lordadex.sjjkkjkh.databinding.FragmentToolBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToolsTest.GivenGeocoder.class)
public class ToolsTest {
    /** The address the geocoder finds for any place. */
    @Implements(Geocoder.class)
    public static class GivenGeocoder {
        /**
         * Static, so a test sets it before opening the compass, and the shadow returns it for any
         * coordinates and any result limit; it starts empty.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One shadow of the application's SensorManager; sensors added through it, and events sent to
     * its listeners, reach the tool fragments that register with that manager.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));

    private Sensor addSensor(int type) {
        // Adding the new sensor to the shadow manager makes it the default sensor of its type; a
        // test that adds none gives the tools no sensor of that type.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private NeedActivity openTool(int type) {
        // The type extra chooses the tool: 1 compass, 2 level, 3 decibel meter, matching the tab
        // entries checked in toolTabEntriesOpenTheirTools.
        return Robolectric.buildActivity(NeedActivity.class,
                new Intent(app, NeedActivity.class).putExtra("type", type)).setup().get();
    }

    /** The main screen after a tap on its tab (0 tools, 2 mine), as a user opens it. */
    public static MainActivity mainScreenOnTab(int index) {
        // The home tab shown first asks for its camera list: here, where nothing answers.
        System.setProperty("camera.api.url", "http://127.0.0.1:1/api/jiankong/");
        // Cleared after the property changes so the next use builds the service again, now from
        // the address just set.
        CameraApiProvider.instance.cachedService = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user closes the system's screen of the camera and microphone request made at start.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        (index == 0 ? main.binding.toolTab : main.binding.mineTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** MyApplication allows one instance a process; each test makes its own. */
    @After
    public void forgetApplication() {
        MyApplication.instance = null;
        System.clearProperty("camera.api.url");
    }

    @Test
    public void toolTabEntriesOpenTheirTools() {
        MainActivity host = mainScreenOnTab(0);
        FragmentToolBinding binding = ((ToolFragment) host.mCurrentFragment).binding;
        ShadowActivity shadow = shadowOf(host);
        // Entry i belongs to type i + 1: for type 2 the loop clicks levelItem and expects
        // NeedActivity with type 2.
        View[] needEntries = {binding.compassItem, binding.levelItem, binding.decibelItem};
        for (int type = 1; type <= 3; type++) {
            needEntries[type - 1].performClick();
            // getNextStartedActivity pops the intent, so each round reads only the one its own
            // click started.
            Intent started = shadow.getNextStartedActivity();
            assertEquals(NeedActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("type", 0));
        }
        binding.rulerItem.performClick();
        assertEquals(StraightRuleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void compassTurnsTheDialAndShowsPlaceAndAddress() {
        // Location permissions are granted and the network provider is enabled before the page
        // opens; the address prompt then starts hidden, unlike in the next test, where permission
        // is missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("南山区");
        address.setFeatureName("科技园");
        GivenGeocoder.addresses = Collections.singletonList(address);

        NeedActivity activity = openTool(1);
        FragmentCompassBinding binding = (FragmentCompassBinding) ((CompassFragment) activity.getCurrentFragment()).binding;
        assertEquals(View.GONE, binding.addressText.getVisibility());

        // Flat, with the magnetic field along -x: the top of the phone points east.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.81f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{-30f, 0f, -40f}).build());
        // The phone's top pointing 90° east is expected to show as a dial rotation of -90°.
        assertEquals(-90f, binding.iconImage.getRotation(), 0.01f);

        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(22.5);
        location.setLongitude(113.25);
        // simulateLocation hands the location to the registered listener, and idling then runs the
        // main-looper work that fills the texts.
        locations.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        // Degrees, minutes, seconds: 22.5 is 22° plus 0.5 × 60 = 30′ with 0″ left, and 113.25 is
        // 113° plus 0.25 × 60 = 15′.
        assertEquals("22° 30′ 0″", binding.latitudeText.getText().toString());
        assertEquals("113° 15′ 0″", binding.longitudeText.getText().toString());
        // The address parts are joined with no separator, in the order admin area, locality,
        // sub-locality, feature name.
        assertEquals("广东省深圳市南山区科技园", binding.degreeText.getText().toString());
        assertEquals(View.VISIBLE, binding.degreeText.getVisibility());
    }

    @Test
    public void compassAsksForLocationAndStartsUpdatesOnlyOnceGranted() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        NeedActivity activity = openTool(1);
        FragmentCompassBinding binding = (FragmentCompassBinding) ((CompassFragment) activity.getCurrentFragment()).binding;
        // Without location permission, the address prompt is shown.
        assertEquals(View.VISIBLE, binding.addressText.getVisibility());

        binding.addressText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Clicking the prompt asks with request code 200 and shows the activity's permission
        // dialog at the same time.
        assertEquals(200, request.requestCode);
        assertTrue(activity.permissionDialog.dialog.isShowing());

        // The results go straight to the activity, as the system would send them; two denials
        // close the dialog, keep the prompt and register no location listener.
        activity.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(!activity.permissionDialog.dialog.isShowing());
        assertEquals(View.VISIBLE, binding.addressText.getVisibility());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // Granted on the application before the callback, so the activity holds the permissions it
        // is told about; the prompt then hides and exactly one listener is registered for the
        // network provider.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, binding.addressText.getVisibility());
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void compassWithoutSensorsAsksToTurnOnGpsWithoutAProvider() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With both the network and GPS providers off, the compass shows the GPS toast and
        // registers no updates.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // No compass sensors on this phone either: the page still opens.
        openTool(1);
        assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void levelMovesTheBubbleAndShowsTheAngles() {
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        ActivityController<NeedActivity> page = Robolectric.buildActivity(NeedActivity.class,
                new Intent(app, NeedActivity.class).putExtra("type", 2)).setup();
        ShuiPingFragment level = (ShuiPingFragment) page.get().getCurrentFragment();
        // A 200 by 200 bubble view: its centre is 100 on each axis and its edges are at 0 and 200.
        level.bubbleView.layout(0, 0, 200, 200);

        // Pitch within maxAngle (30) moves the bubble in proportion; roll past it pins it to the edge.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                .setValues(new float[]{0f, -12.7f, 45f}).build());
        // Roll 45 is past 30, so X is pinned at the edge 200; pitch -12.7 is within range and
        // moves Y to 58, and the pitch text shows 12.
        assertEquals(58f, level.bubbleView.getBubbleY(), 0f);
        assertEquals(200f, level.bubbleView.getBubbleX(), 0f);
        assertEquals("12", level.pitchText.getText().toString());
        assertEquals("45", level.rollText.getText().toString());
        // Destroying the page must leave no sensor listener registered.
        page.destroy();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void decibelMeterMeasuresTheMicrophoneBetweenStartAndStop() throws Exception {
        // A one-element array, so the anonymous source can read a change made later in the test
        // while the reference stays final.
        short[] amplitude = {1000};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    // Each read takes at least 5 ms, so the reading thread does not call the
                    // source in a tight loop.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every requested sample gets the current amplitude, and the full size is reported
                // as read.
                Arrays.fill(data, offset, offset + size, amplitude[0]);
                return size;
            }
        });
        NeedActivity activity = openTool(3);
        FenBeiFragment meter = (FenBeiFragment) activity.getCurrentFragment();

        // Without the microphone permission a click only asks for it.
        meter.startButton.performClick();
        assertEquals("开始测试", meter.startButton.getText().toString());
        assertNull(meter.getAudioRecord());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        meter.startButton.performClick();
        assertEquals("结束测试", meter.startButton.getText().toString());
        // The reading happens on another thread, so the text is waited for; 60 matches
        // 20·log10(1000), and 40 after the change matches 20·log10(100).
        waitFor(() -> meter.decibelText.getText().toString().equals("60"));
        assertEquals("60", meter.decibelText.getText().toString());
        amplitude[0] = 100;
        waitFor(() -> meter.decibelText.getText().toString().equals("40"));
        meter.startButton.performClick();
        assertEquals("开始测试", meter.startButton.getText().toString());
        // After stop, max and min keep the highest and lowest readings seen, with a DB suffix, and
        // the recorder reference is null again.
        assertEquals("60DB", meter.maxDecibelText.getText().toString());
        assertEquals("40DB", meter.minDecibelText.getText().toString());
        assertNull(meter.getAudioRecord());

        // The R class is written out in full because this test imports none.
        activity.findViewById(com.lordadex.sjjkkjkh.R.id.standard_button).performClick();
        assertEquals(BiaoZhunActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(com.lordadex.sjjkkjkh.R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
