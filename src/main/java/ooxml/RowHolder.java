/*
 * Lets callers count rows, fetch one by position, or append a new row.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

import ooxml.f2_2;

public interface RowHolder extends XmlObject
{
    public int getRowCount();
    public f2_2 getRowAt(int pos);
    public f2_2 addNewRow();
}
