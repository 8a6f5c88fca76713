/*
 * Registers one orientation sensor callback when the singleton is first created and forwards each
 * reading, converted to whole degrees, to every added listener along with the raw AzimuthData. The
 * listener map keys each listener to itself, so it works as a set and a listener is held once.
 */
package app.location;

import android.content.Context;
import android.hardware.Sensor;

import java.util.HashMap;
import java.util.Map;

import sensor.AzimuthData;
import sensor.SensorHelper;
import sensorcallback.SensorCallback;

public class CompassManager {
    private static CompassManager instance;

    private Context context;
    private HashMap<OrientationListener, OrientationListener> listeners = new HashMap<>();

    private CompassManager(Context context) {
        this.context = context.getApplicationContext();
        registerSensor();
    }

    /**
     * The first caller's application Context is kept for the lifetime of the instance; contexts
     * passed later are ignored.
     */
    public static CompassManager getInstance(Context context) {
        if (instance == null) {
            instance = new CompassManager(context);
        }
        return instance;
    }

    SensorCallback orientationListener = new SensorCallback() {
        @Override
        public void onSensorChanged(AzimuthData data) {
            // values[0] is converted from radians and rounded, and negative results are shifted by
            // 360, e.g. -0.5 rad gives -29 and then 331.
            int degrees = (int) Math.round(Math.toDegrees(data.values[0]));
            // normalize to [0, 360)
            if (degrees < 0) {
                degrees = 360 + degrees;
                degrees = degrees % 360;
            }
            notifyListeners(degrees, data);
        }
    };

    private void notifyListeners(float azimuth, AzimuthData data) {
        for (Map.Entry<OrientationListener, OrientationListener> entry : listeners.entrySet()) {
            OrientationListener l = entry.getValue();
            l.onOrientationChanged(azimuth, data);
        }
    }

    public void addListener(OrientationListener listener) {
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, listener);
        }
    }

    public void removeListener(OrientationListener listener) {
        listeners.remove(listener);
    }

    private void registerSensor() {
        SensorHelper.register(context, Sensor.TYPE_ORIENTATION, orientationListener);
    }

    public interface OrientationListener{
        void onOrientationChanged(float azimuth, AzimuthData data);
    }
}
