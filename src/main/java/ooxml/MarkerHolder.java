/*
 * Marker XmlObject type for the bullet marker element of a paragraph.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface MarkerHolder extends XmlObject
{
}
