/*
 * Told when the sensor direction that the compass stores in AppSettings ("SensorDirection")
 * changes; listeners register through CompassViewSmall.addListener.
 */
package listener;

public interface DirectionListener {
    void onSensorDirectionChanged();
}
