/*
 * Turns accelerometer and magnetometer events into a compass heading for the compass fragment and
 * rotates its icon opposite that heading. Events arrive one sensor at a time, but the rotation
 * matrix needs both, so each reading is copied into its own buffer and a flag records that it has
 * arrived.
 */
package app.tool.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lordadex.sjjkkjkh.databinding.FragmentCompassBinding;
import com.lordadex.sjjkkjkh.ui.tool.CompassFragment;

/**
 * Keeps the latest accelerometer and magnetic readings; once both are known, each reading gives
 * the azimuth (degrees from north, 0..360) and turns the dial against it.
 */
public final class CompassSensorListener implements SensorEventListener {

    public final CompassFragment compassFragment;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;

    public CompassSensorListener(CompassFragment compassFragment) {
        this.compassFragment = compassFragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values are copied, and the buffers are reused for every event.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        // getRotationMatrix returns false when it cannot build a matrix from the readings. The
        // heading and dial then keep their last values.
        float[] rotation = new float[9];
        if (hasGravity && hasGeomagnetic
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives the azimuth in radians in the range -π to π. Adding 360 and
            // taking the remainder maps it to 0..360, so -90° becomes 270° and 45° stays 45°.
            compassFragment.setAzimuth(((float) Math.toDegrees(orientation[0]) + 360f) % 360f);
            ((FragmentCompassBinding) compassFragment.binding).iconImage.setRotation(-compassFragment.getAzimuth());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
