/*
 * Exposes the named parts of a table style, each as a TableStyleTextHolder. These cover the cell
 * borders, the inside and diagonal lines, the fill, the first and last rows, the cell style and
 * the whole table. The style's id and name are returned as strings.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableCellStyleHolder extends XmlObject
{
    public TableStyleTextHolder getLeftBorder();
    public TableStyleTextHolder getRightBorder();
    public String getStyleIdName();
    public TableStyleTextHolder getTopBorderStyle();
    public TableStyleTextHolder getBottomBorderStyle();
    public TableStyleTextHolder getFillStyle();
    public TableStyleTextHolder getInsideH();
    public TableStyleTextHolder getInsideV();
    public TableStyleTextHolder getTl2br();
    public TableStyleTextHolder getTr2bl();
    public TableStyleTextHolder getFirstRow();
    public TableStyleTextHolder getLastRow();
    public String getStyleName();
    public TableStyleTextHolder getCellStyle();
    public TableStyleTextHolder getWholeTable();
    
}
