/*
 * Marker XmlObject type for the outline element of shape properties.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface OutlineHolder extends XmlObject
{
}
