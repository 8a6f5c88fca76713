/*
 * Told by the map view when the map has changed and the screen needs a new frame.
 */
package app.map.view;

public interface MapListener {
    void requestRefresh();
}
