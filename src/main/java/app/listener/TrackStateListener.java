/*
 * Told when track recording starts (true) or stops (false).
 */
package app.listener;

public interface TrackStateListener {
    void onTrackStateChanged(boolean isStart);
}
