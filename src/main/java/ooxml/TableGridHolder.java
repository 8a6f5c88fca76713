/*
 * Counts a table grid's columns, fetches one by index, or appends a new column.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableGridHolder extends XmlObject
{
    public ColumnHolder getGridColAt(int i);
    public int sizeOfGridCols();
    public ColumnHolder addNewGridCol();
}
