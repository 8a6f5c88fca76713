/*
 * Marker XmlObject type for the rectangle element newly appended to a group.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface RectangleNew extends XmlObject
{
}
