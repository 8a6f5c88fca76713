package com.dradavo.accumulation.base.sensor;

/**
 * A processed reading (one of the DProcessedSensor types) as a DSensorEventListener receives it.
 */
public class DProcessedSensorEvent extends DSensorEvent {

    public DProcessedSensorEvent(int sensorType, int accuracy, long timestamp, float[] values) {
        super(sensorType, accuracy, timestamp, values);
    }
}
