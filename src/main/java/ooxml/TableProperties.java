/*
 * Marker XmlObject type for the properties element of a table style.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableProperties extends XmlObject
{
}
