/*
 * Turns rotation vector readings into a compass heading: start registers for the sensor, each
 * reading is converted to a rotation matrix and then to orientation angles, and the first angle
 * goes to the listener in degrees. stop removes the registration. The two arrays are reused for
 * every reading.
 */
package com.caltano.mapstreet.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Reports the device's heading (azimuth, degrees 0-360) from the rotation vector sensor while started. */
public class OrientationHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private OnOrientationListener listener;

    public OrientationHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    /** A device without the sensor reports nothing. */
    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        if (listener != null) {
            // getOrientation gives the azimuth in radians from -π to π. In degrees, adding 360 and
            // taking the remainder moves it into 0 to 360, e.g. -90 becomes 270 and 45 stays 45.
            listener.onOrientationChanged((float) ((Math.toDegrees(orientation[0]) + 360) % 360));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float angle);
    }
}
