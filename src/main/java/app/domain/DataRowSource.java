/*
 * Supplies the data row at a given index for cell references.
 */
package app.domain;

import data.DataRow;

public interface DataRowSource {
    DataRow getDataRow(int index);
}
