/*
 * Marker XmlObject type for the font element of a cell style.
 */
package spreadsheet.xml;

import org.apache.xmlbeans.XmlObject;

public interface CellFont extends XmlObject {
}
