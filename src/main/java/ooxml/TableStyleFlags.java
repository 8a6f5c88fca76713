/*
 * Reports which parts of a table a style applies to. These include banded rows and columns, the
 * first and last rows and columns, the even and odd bands, the first and last cells and the whole
 * table, and the style id is given as well.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableStyleFlags extends XmlObject
{
    public boolean isBandRow();
    public boolean isBandCol();
    public boolean isFirstCol();
    public boolean isLastCol();
    public boolean isEvenBand();
    public boolean isOddBand();
    public boolean isFirstCell();
    public boolean getFirstRow();
    public boolean getLastRow();
    public String getStyleId();
    public boolean isWholeTable();
    public boolean isFirstRowFlag();
    public boolean isLastRowFlag();
    public boolean isLastCell();
}
