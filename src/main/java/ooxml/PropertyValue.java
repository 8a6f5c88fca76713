/*
 * Marker XmlObject type for the value element of a property.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface PropertyValue extends XmlObject
{
}
