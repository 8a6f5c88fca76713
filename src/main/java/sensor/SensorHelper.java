/*
 * Registers a callback for one sensor type with the system's sensor service and hands it each
 * reading. A device without that sensor registers nothing.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import sensorcallback.SensorCallback;

public class SensorHelper {
    public static boolean register(Context context, int sensorType, final SensorCallback callback) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(sensorType);
        if (sensor == null) {
            return false;
        }
        return manager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                callback.onSensorChanged(new AzimuthData(event.values.clone()));
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_UI);
    }
}
