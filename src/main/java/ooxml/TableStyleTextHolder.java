/*
 * Reports the bold and italic flags of a table style's text, and gives its text style element and
 * fill.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableStyleTextStyle;

public interface TableStyleTextHolder extends XmlObject
{
    public boolean isBold();
    public boolean isItalic();
    public CTTableStyleTextStyle getTextStyle();
    public ShapeFillHolder getFillHolder();
}
