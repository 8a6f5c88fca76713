/*
 * Marker XmlObject type for the type element of a shadow.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ShadowType extends XmlObject
{
}
