/*
 * Marker XmlObject type for the one border line of a table cell.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface BorderLine extends XmlObject
{
}
