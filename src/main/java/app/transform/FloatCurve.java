/*
 * An animation curve over progress 0..1 that Transform reads both as a value (a rotation) and as
 * its slope at a progress value.
 */
package app.transform;

public interface FloatCurve {
    float getSlope(float progress);

    float getValue(float progress);
}
