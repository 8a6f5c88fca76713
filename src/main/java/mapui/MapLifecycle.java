/*
 * The screen that shows a map panel fragment (the main activity), handed to the fragment and to
 * the factory that makes it.
 */
package mapui;

public interface MapLifecycle {

    void onMapRefresh();

    void onEditComplete();

    void onCoordinateDismiss();
}
