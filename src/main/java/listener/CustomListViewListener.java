/*
 * Listener that CustomListView keeps for its rows. The list only keeps and hands it out; it
 * declares no calls of its own.
 */
package listener;

public interface CustomListViewListener {
}
