/*
 * Marker XmlObject type for the property list element.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface PropertyHolder extends XmlObject
{
}
