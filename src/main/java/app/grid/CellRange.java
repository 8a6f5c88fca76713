/*
 * Holds a rectangle of grid cells as a start row and column, a separate origin row and column, and
 * row and column spans; only start and span have getters, there are no setters, and clone copies
 * all six values into a new instance.
 */
package app.grid;

/**
 * A rectangular range of grid cells.
 */
public class CellRange {

    private int rowStart;
    private int columnStart;
    private int rowOrigin;
    private int columnOrigin;
    private int rowSpan;
    private int columnSpan;

    /**
     * A single-cell range where start and origin are the same position and both spans are 1, e.g.
     * (3, 5) covers row 3, column 5 only.
     */
    public CellRange(int row, int col) {
        this(row, col, row, col, 1, 1);
    }

    public CellRange(int rowStart, int columnStart, int rowOrigin, int columnOrigin,
                     int rowSpan, int columnSpan) {
        this.rowStart=rowStart;
        this.columnStart=columnStart;
        this.rowOrigin=rowOrigin;
        this.columnOrigin=columnOrigin;
        this.rowSpan=rowSpan;
        this.columnSpan=columnSpan;
    }

    @Override
    public CellRange clone() {
        return new CellRange(this.rowStart, this.columnStart,
                this.rowOrigin, this.columnOrigin,this.rowSpan, this.columnSpan);
    }

    /**
     * Gets the Top Left (beginning column)
     * of the range of cells
     * @return the starting column
     */
    public int getColumnStart() {
        return columnStart;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public int getRowStart() {
        return rowStart;
    }

    /**
     * Number of rows the range spans
     */
    public int getRowSpan() {
        return rowSpan;
    }
}
