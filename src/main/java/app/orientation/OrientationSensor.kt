/*
 * Streams device orientation angles to a callback given at construction. The listener registers
 * itself in init, so events arrive at game-rate delivery as soon as an instance exists. Each
 * orientation event is split into azimuth, pitch and roll, which are passed on in that order.
 */
package app.orientation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class OrientationSensor(
    val context: Context,
    private val angleCallback: (Float, Float, Float) -> Unit
) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    init {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val orientationValues = event.values

        // Events from any other sensor type are ignored.
        if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            val azimuth = orientationValues[0]
            val pitch = orientationValues[1]
            val roll = orientationValues[2]

            // Call the callback with sensor data
            angleCallback(azimuth, pitch, roll)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
