package com.dradavo.accumulation.base.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradavo.accumulation.base.sensor.interfaces.DProcessedEventListener;

/**
 * Starts and stops the processed sensors of DProcessedSensor. The compass types are computed from
 * the accelerometer and the magnetic field: the listener gets the orientation (azimuth, pitch,
 * roll in radians) of SensorManager.getOrientation; the flat-only compass reports the azimuth only
 * while the device lies flat.
 */
public class DSensorManager {

    private static SensorManager sensorManager;
    private static SensorEventListener sensorListener;

    /**
     * @return the processed type that was started, or DProcessedSensor.ERROR_UNSUPPORTED_TYPE
     */
    public static synchronized int startDProcessedSensor(Context context, final int processedType,
                                                          final DProcessedEventListener listener) {
        if (processedType != DProcessedSensor.TYPE_COMPASS_FLAT_ONLY
                && processedType != DProcessedSensor.TYPE_3D_COMPASS
                && processedType != DProcessedSensor.TYPE_COMPASS_FLAT_ONLY_AND_DEPRECIATED_ORIENTATION
                && processedType != DProcessedSensor.TYPE_3D_COMPASS_AND_DEPRECIATED_ORIENTATION) {
            return DProcessedSensor.ERROR_UNSUPPORTED_TYPE;
        }
        stopDSensor();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager == null) {
            return DProcessedSensor.ERROR_UNSUPPORTED_TYPE;
        }
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetic == null) {
            return DProcessedSensor.ERROR_UNSUPPORTED_TYPE;
        }
        final boolean flatOnly = processedType == DProcessedSensor.TYPE_COMPASS_FLAT_ONLY
                || processedType == DProcessedSensor.TYPE_COMPASS_FLAT_ONLY_AND_DEPRECIATED_ORIENTATION;
        sensorListener = new SensorEventListener() {
            private final float[] gravity = new float[3];
            private final float[] geomagnetic = new float[3];
            private boolean hasGravity;
            private boolean hasGeomagnetic;

            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    System.arraycopy(event.values, 0, gravity, 0, 3);
                    hasGravity = true;
                } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    System.arraycopy(event.values, 0, geomagnetic, 0, 3);
                    hasGeomagnetic = true;
                }
                if (!hasGravity || !hasGeomagnetic || listener == null) {
                    return;
                }
                float[] rotation = new float[9];
                if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                    return;
                }
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
                // flat: pitch and roll within 25 degrees of level
                if (flatOnly && (Math.abs(orientation[1]) > 0.44f || Math.abs(orientation[2]) > 0.44f)) {
                    return;
                }
                listener.onProcessedValueChanged(
                        new DSensorEvent(processedType, event.accuracy, event.timestamp, orientation));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager = manager;
        manager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        manager.registerListener(sensorListener, magnetic, SensorManager.SENSOR_DELAY_UI);
        return processedType;
    }

    public static synchronized void stopDSensor() {
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        sensorManager = null;
        sensorListener = null;
    }
}
