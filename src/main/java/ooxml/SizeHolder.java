/*
 * Marker XmlObject type for the bullet size element of a paragraph.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface SizeHolder extends XmlObject
{
}
