/*
 * Gives a table cell's top and bottom borders, its cell properties and whether it is merged.
 * isSetTcPr tells whether the properties element is present.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;


public interface CellHolder extends XmlObject
{
    public BorderLine getTopBorder();
    public BorderLine getBottomBorder();
    public TableCellProperties getTcPr();
    public boolean isSetTcPr();
    public boolean isMerged();
}
