/*
 * Hears about the attachment rows: a set loaded by a query, or a change to the table.
 */
package adjunct;

import java.util.ArrayList;

public interface DataListener {
    void onDataLoaded(ArrayList<AdjunctItem> items);

    void onDataChanged();
}
