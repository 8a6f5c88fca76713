/*
 * Table-row view that finds cells by position, inserts a cell before a given position and reports
 * the column count, the row index and the hidden flag.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface RowSpec extends XmlObject
{
    OnOff getCellProperties();

	boolean isHidden();

    TableCell getCellAt();

    TableCell getCellByIndex(int index);

	int getRowIndex();

    TableCell insertCell(int beforePosition);

	int getColumnCount();

    TableCell getLastCell();
}
