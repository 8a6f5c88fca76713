/*
 * Callbacks the grid layer invokes when sizes are reset or updated, when a TextView is bound to a
 * CellRange, after a row is inserted, and when the data's row and column counts change.
 */
package app.grid;

import android.widget.TextView;

import gridview.ListCell;

public interface GridCallback {

    /**
     * Called when the sizes of the grid are reset
     */
    void onSizesReset(ListCell cell);
    void onSizesUpdated(ListCell cell);

    /**
     * Binds a cell view to its cell range
     * @param view
     * @param cell
     */
    void onCellBound(TextView view, CellRange cell);

    /**
     * Called after a row is inserted
     * @param index
     */
    void onRowInserted(int index);

    /**
     * Updated the row and column count for the data
     * @param rows
     * @param columns
     */
    void onRangeChanged(int rows, int columns);
}
