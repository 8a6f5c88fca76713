/*
 * Marker XmlObject type for the border element of a cell style.
 */
package spreadsheet.xml;

import org.apache.xmlbeans.XmlObject;

public interface CellBorder extends XmlObject {
}
