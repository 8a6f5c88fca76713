/*
 * Produces the DataRow that SheetModel copies into cell slot i when it loads a RowSet.
 */
package app.cell;

import data.DataRow;
import data.RowSet;

public interface CellFactory {
   public DataRow create(int i,RowSet set);
}
