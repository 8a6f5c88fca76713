/*
 * Style accessor that exposes the font and border of an XML cell element.
 */
package spreadsheet.xml;

import org.apache.xmlbeans.XmlObject;

public interface CellStyle2 extends XmlObject {
    CellFont getFont();

    CellBorder getBorder();
}
