/*
 * Holds one grid column, whose integer width can be read and changed.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ColumnHolder extends XmlObject
{
    public int getWidth();
    public void setWidth(int width);
}
