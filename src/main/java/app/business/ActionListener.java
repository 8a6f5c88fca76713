/*
 * Listener that a list widget (MZListview, and through UniListViewListener the other list views)
 * holds for the actions on its rows. The widgets only keep and hand it out; it declares no calls
 * of its own.
 */
package app.business;

public interface ActionListener {
}
