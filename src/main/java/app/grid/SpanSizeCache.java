/*
 * Answers pixel-size questions for a grid. Per-index width and height overrides live in sparse
 * arrays, and a missing or non-positive entry falls back to a default. The sum methods add these
 * per-index sizes over a CellRange to get the extent of a span. Row and column counts are stored
 * alongside but play no part in the size lookups.
 */
package app.grid;

import android.util.SparseIntArray;

/**
 * Row and column sizes of a grid, with per-index overrides.
 */
public abstract class SpanSizeCache {

    private int rowCount;
    private int columnCount;
    private SparseIntArray rowHeights = new SparseIntArray();
    private SparseIntArray columnWidths = new SparseIntArray();
    private int defaultRowHeight;
    private int defaultColumnWidth;

    /**
     * Creates the cache without default sizes
     * @param rowCount
     * @param colCount
     */
    public SpanSizeCache(int rowCount, int colCount){
        // Both defaults become -1, so until a default is set, any index without a positive
        // override reports -1.
        this(rowCount, colCount, -1, -1);
    }
    public SpanSizeCache(int rowCount, int colCount,
                         int defRowHeight, int defColWidth) {
        setRowCount(rowCount);
        setColumnCount(colCount);
        this.defaultRowHeight = defRowHeight;
        this.defaultColumnWidth = defColWidth;
    }

    public int sumRowHeights(CellRange range) {
        int height=0,row=range.getRowStart();
        // A span below 1 still counts one row, e.g. start 2, span 0 gives just getRowHeight(2);
        // with default 48 and row 3 set to 60, start 2 span 3 gives 48 + 60 + 48 = 156.
        int rows=Math.max(1,range.getRowSpan());
        for (int i=0; i<rows; i++)
        height += getRowHeight(row+i);
        return height;
    }
    public int sumColumnWidths(CellRange range) {
        int width=0;
        int col=range.getColumnStart();
        // Unlike rows, the span is not clamped, so a span of 0 or less yields a width of 0.
        int cols=range.getColumnSpan();
        for (int i=0; i<cols; i++)
        width += getColumnWidth(col+i);
        return width;
    }

    public int getColumnWidth(int col) {
        // -1 marks an absent override; stored widths of 0 or below are treated the same way and
        // give the default.
        int width= columnWidths.get(col, -1);
        if (width<=0) width= defaultColumnWidth;
        return width;
    }
    public int getRowHeight(int row) {
        int height= rowHeights.get(row,-1);
        if (height<=0) height= defaultRowHeight;
        return height;
    }

    protected void setColumnCount(int val) {
        if (columnCount==val)
            return;
        columnCount=val;
    }
    protected void setRowCount(int val) {
        if (rowCount==val)
            return;
        rowCount=val;
    }

    public int getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Sets the column width to use for a
     * column index when calculating bounds for a cell
     * @param col
     * @param width
     */
    public void setColumnWidth(int col, int width) {
        columnWidths.put(col, width);
    }

    public void setDefaultRowHeight(int height) {
        defaultRowHeight=height;
    }
}
