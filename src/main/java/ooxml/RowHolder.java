/*
 * Lets callers count rows, fetch one by position, or append a new row.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;


public interface RowHolder extends XmlObject
{
    public int getRowCount();
    public TableRowHolder getRowAt(int pos);
    public TableRowHolder addNewRow();
}
