/*
 * Keeps a list of rows, each a list of CellRange objects built by the subclass's createCell, and
 * grows or shrinks it to the requested row and column counts, then records the new counts in the
 * inherited size cache. New rows are filled to the current column count, while column changes only
 * touch rows that already exist.
 */
package app.grid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of cell ranges that grows and shrinks by rows and columns.
 */
public abstract class TableGrid extends SpanSizeCache {

    private List<List<CellRange>> cells = new ArrayList<>();

    public TableGrid(Context context) {
        this(0,0);
        // Scales 48 by screen density, e.g. density 2.0 gives 96; the default column width keeps
        // the inherited -1.
        setDefaultRowHeight((int)(48f*context.getResources().getDisplayMetrics().density));
    }

    /**
     * change the number of columns on a grid
     * @param columnCount
     */
    public void resizeColumns(int columnCount) {
        int prevCols=getColumnCount();
        if (prevCols==columnCount) {
            return;
        }
        if (prevCols>columnCount) {
            for (List<CellRange> row : cells)
                while (row.size() > columnCount) {
                    row.remove(row.size() - 1);
                }
        } else {
            for (int y=0; y<cells.size(); y++) {
                List<CellRange> row = cells.get(y);
                while (row.size() < columnCount) {
                    // The current row length is the index of the next column, so each appended
                    // cell gets its own column index.
                    row.add(createCell(y, row.size()));
                }
            }
        }
        setColumnCount(columnCount);
    }

    public void resizeRows(int l) {
        // Compares with the stored row count, not with the size of cells, so it returns early
        // whenever the count already matches; the int constructor builds the rows for the count it
        // sets.
        int prevCols=getRowCount();
        if (prevCols==l) {
            return;
        } if (prevCols>l) {
            while (cells.size() > l) {
                cells.remove(cells.size() - 1);
            }
        } else {
            int columns=getColumnCount();
            while (cells.size() < l) {
                int i=cells.size();
                List<CellRange> row = new ArrayList<>();
                for (int j=0; j<columns; j++)
                    row.add(createCell(i,j));
                cells.add(row);
            }
        }
        setRowCount(l);
    }

    public TableGrid(int rowCount, int colCount) {
        super(rowCount, colCount);
        for (int i=0; i<rowCount; i++) {
            List<CellRange> row = new ArrayList<>();
            for (int j=0; j<colCount; j++)
                row.add(createCell(i,j));
            cells.add(row);
        }
    }

    /**
     * Creates the cell at the given row and column
     */
    public abstract CellRange createCell(int row, int i);

    public int getColumnsPerRow() {
        return getColumnCount();
    }

    public List<CellRange> getRow(int rowIdx) {
        return cells.get(rowIdx);
    }

    public int getRowTotal() {
        return getRowCount();
    }


}
