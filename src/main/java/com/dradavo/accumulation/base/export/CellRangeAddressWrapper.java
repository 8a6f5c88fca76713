/*
 * Orders CellRangeAddress values by their top-left cell only, ignoring where the range ends;
 * compareTo looks at nothing but the first row and first column.
 */
package com.dradavo.accumulation.base.export;

import org.apache.poi.ss.util.CellRangeAddress;

public class CellRangeAddressWrapper implements Comparable<CellRangeAddressWrapper> {
    public CellRangeAddress range;

    public CellRangeAddressWrapper(CellRangeAddress range) {
        this.range = range;
    }

    @Override
    public int compareTo(CellRangeAddressWrapper other) {
        // Returns -1 when the first row is smaller, or the rows are equal and the column is smaller.
        // For example, (row 2, col 1) against (row 3, col 4) gives -1, and (row 2, col 5) against
        // (row 3, col 4) also gives -1, because the row is smaller.
        if (range.getFirstRow() < other.range.getFirstRow()
                || (range.getFirstRow() == other.range.getFirstRow() && range.getFirstColumn() < other.range.getFirstColumn())) {
            return -1;
        } else if (range.getFirstColumn() == other.range.getFirstColumn() && range.getFirstRow() == other.range.getFirstRow()) {
            return 0;
        } else {
            return 1;
        }
    }
}
