package com.dradavo.accumulation.base.sensor;

import android.content.Context;

/**
 * Bearing provider on the 3D compass of DSensorManager: hands each reading on in degrees.
 */
public class SensorProviderA implements ISensorProvider {

    private final IGestureListen listen;
    private Compass compass;
    private final Compass.CompassListener compassListener = new Compass.CompassListener() {
        @Override
        public void onCompassStart() {
        }

        @Override
        public void onCompassClose() {
        }

        @Override
        public void onCompassChanged(float bearing, DSensorEvent event) {
            if (listen == null) {
                return;
            }
            float[] values = new float[event.values.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = (float) Math.toDegrees(event.values[i]);
            }
            listen.onSensorChanged(values);
        }
    };

    public SensorProviderA(IGestureListen listen) {
        this.listen = listen;
    }

    @Override
    public void start(Context context) {
        compass = Compass.getInstance(context);
        compass.registerCompassListen(compassListener);
    }

    @Override
    public void close() {
        if (compass != null) {
            compass.unRegisterCompassListen(compassListener);
            compass.close();
            compass = null;
        }
    }
}
