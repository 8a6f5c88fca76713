/*
 * Receives taps, long taps and view recycling for grid cells, and maps views to cell indexes.
 */
package app.grid;

import android.view.View;

public interface CellActionListener {

    int getCellIndex(View view, CellRange cell);

    void onViewRecycled(View view, int cellIndex);

    boolean onCellTapped(CellRange cell, String content);
    boolean onCellLongTapped(CellRange cell, String content);
}
