/*
 * Formula cell element holding a style and a settable formula text.
 */
package spreadsheet.xml;

import org.apache.xmlbeans.XmlObject;

public interface FormulaCell extends XmlObject {
    CellStyle2 getStyle();

    void setF(String f);
}
