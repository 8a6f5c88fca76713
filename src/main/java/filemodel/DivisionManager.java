/*
 * A camera screen as the file handlers see it: it fits its layout to the device's screen and
 * locks the orientation it starts in.
 */
package filemodel;

public interface DivisionManager {
    void screenAdaptation();

    void lockInitScreenOrientation();
}
