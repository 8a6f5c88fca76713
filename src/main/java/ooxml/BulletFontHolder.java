/*
 * Marker XmlObject type for the bullet font element of a paragraph.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface BulletFontHolder extends XmlObject
{
}
