/*
 * Receives a list of data rows once they are ready.
 */
package app.domain;

import java.util.ArrayList;

import data.DataRow;

public interface DataRowsCallback {
    void onRowsReady(ArrayList<DataRow> list);
}
