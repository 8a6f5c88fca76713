/*
 * Told when the query panel moves to another state (table query, field list, result, ...), with
 * the table name or title that the new state shows.
 */
package app.listener;

public interface QueryStateListener {
    void onStateChanged(int newState, String data);
}
