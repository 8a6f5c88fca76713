/*
 * Takes a row source and exposes the row currently in use.
 */
package app.domain;

import data.DataRow;

public interface RowSourceHolder {
    void setRowSource(DataRowSource dataRowSource);

    DataRow getCurrentRow();
}
