/*
 * Turns processed readings from DSensorManager into a compass bearing in whole degrees and passes
 * it to every registered CompassListener. Building the singleton starts the sensor with type 3,
 * the 3D compass in DProcessedSensor. close stops the sensor and drops the instance, so the next
 * getInstance starts it again with an empty listener set. Listeners are kept in a map keyed by
 * themselves, so each one is registered only once.
 */
package com.dradavo.accumulation.base.sensor;

import android.content.Context;

import com.dradavo.accumulation.base.sensor.interfaces.DProcessedEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Compass control class.
 *
 */
public class Compass {
    private Context context;
    private HashMap<CompassListener, CompassListener> compassListens = new HashMap<>();

    private static Compass compass;

    public static Compass getInstance(Context context) {
        if (compass == null) {
            compass = new Compass(context);
        }

        return compass;
    }

    /**
     * Called to indicate the compass's value.
     */
    private void onCompassChanged(float dValue, DSensorEvent e) {
        // Iterates in HashMap order, so listeners are not called in registration order.
        Set entrySet = this.compassListens.entrySet();
        Iterator it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            CompassListener listener = (CompassListener) pairs.getValue();
            listener.onCompassChanged(dValue, e);
        }
    }

    /**
     * Close.
     */
    public void close() {
        DSensorManager.stopDSensor();
        compass = null;
    }

    public void registerCompassListen(CompassListener listener) {
        if (!this.compassListens.containsKey(listener)) {
            this.compassListens.put(listener, listener);
        }
    }

    /**
     * Returns the removed listener, or null when it was not registered.
     */
    public CompassListener unRegisterCompassListen(CompassListener listener) {
        if (this.compassListens.containsKey(listener)) {
            return this.compassListens.remove(listener);
        }
        return null;
    }

    /**
     * Instantiates a new compass.
     *
     * @param context the context
     */
    private Compass(Context context) {
        this.context = context;
        initServices();
    }

    /**
     * Initialize the services.
     */
    private void initServices() {
        // Passes this instance's listener, so readings flow into onCompassChanged from this point
        // on.
        DSensorManager.startDProcessedSensor(this.context, 3, processedEventListener);
    }

    DProcessedEventListener processedEventListener = new DProcessedEventListener() {
        @Override
        public void onProcessedValueChanged(DSensorEvent e) {
            float dValue = 0;
            // values[0] is treated as radians and becomes degrees rounded to a whole number; for
            // example, -1.5708 gives -90, which the branch below turns into 270.
            dValue = (float) Math.round(Math.toDegrees(e.values[0]));
            // Only negative results are shifted up by 360; non-negative results pass through as
            // computed.
            if (dValue < 0) {
                dValue += 360;
                dValue %= 360;
            }
            onCompassChanged(dValue, e);
        }
    };

    /**
     * Compass listener.
     *
     */
    public interface CompassListener {

        /**
         * Raises when compass started.
         */
        void onCompassStart();

        /**
         * Raises when compass closed.
         */
        void onCompassClose();

        /**
         * Raises if compass changed.
         */
        void onCompassChanged(float bearing, DSensorEvent event);
    }

    private Compass() {
    }
}
