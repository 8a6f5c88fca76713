/*
 * An animation curve over progress 0..1, read by Transform through its slope at a progress value.
 */
package app.transform;

public interface ValueCurve {
    float getSlope(float progress);
}
