/*
 * One reading of an orientation sensor: the sensor's values as it reported them.
 */
package sensor;

public class AzimuthData {
    public final float[] values;

    public AzimuthData(float[] values) {
        this.values = values;
    }
}
