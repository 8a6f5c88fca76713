/*
 * XML cell record that gives access to its formula and its style.
 */
package spreadsheet.xml;

import org.apache.xmlbeans.XmlObject;

public interface CellRecord extends XmlObject {
    FormulaCell getFormula();

    CellStyle2 getStyle();
}
