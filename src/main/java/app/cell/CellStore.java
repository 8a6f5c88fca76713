/*
 * Lets cells read and write their values through an owning store, addressed by a NamedCell.
 */
package app.cell;

import data.DataRow;

public interface CellStore {
	void setValue(NamedCell name,String value);
	String getValue(NamedCell name);
	DataRow getCell(String cellName,int rowIndex);
}
