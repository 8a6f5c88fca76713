/*
 * Marker XmlObject type for the properties element of a table cell.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableCellProperties extends XmlObject
{
}
