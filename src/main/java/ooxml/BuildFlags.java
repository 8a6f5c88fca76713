/*
 * Marker XmlObject type for the build flags element of shape properties.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface BuildFlags extends XmlObject
{
}
