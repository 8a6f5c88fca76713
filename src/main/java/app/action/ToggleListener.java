/*
 * Notifies a listener that the layer with the given id changed state.
 */
package app.action;

public interface ToggleListener {

    void onToggle(String layerId, boolean state);
}
