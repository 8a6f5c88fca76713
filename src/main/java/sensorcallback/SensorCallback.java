/*
 * Receives each reading of a sensor registered through SensorHelper.
 */
package sensorcallback;

import sensor.AzimuthData;

public interface SensorCallback {
    void onSensorChanged(AzimuthData data);
}
