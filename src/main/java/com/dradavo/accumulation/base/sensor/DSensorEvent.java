package com.dradavo.accumulation.base.sensor;

/**
 * A reading handed to a DProcessedEventListener: the sensor type it comes from, its accuracy,
 * its time and its values (for the compass types, values[0] is the azimuth in radians).
 */
public class DSensorEvent {
    public final int sensorType;
    public int accuracy;
    public long timestamp;
    public final float[] values;

    public DSensorEvent(int sensorType, int accuracy, long timestamp, float[] values) {
        this.sensorType = sensorType;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.values = values;
    }
}
