package com.dradavo.accumulation.base.sensor.interfaces;

import com.dradavo.accumulation.base.sensor.DProcessedSensorEvent;

public interface DSensorEventListener {
    // Clients must implement this to receive sensor updates
    void onDSensorChanged(int sensorType, DProcessedSensorEvent event);
}
