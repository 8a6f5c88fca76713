package com.dradavo.accumulation.base.sensor;

import android.content.Context;

/**
 * A source of device bearings for the map screen.
 */
public interface ISensorProvider {

    void start(Context context);

    void close();

    /**
     * Receives each new orientation: values[0] is the bearing in degrees (-180..180, 0 = north).
     */
    interface IGestureListen {
        void onSensorChanged(float[] values);
    }
}
