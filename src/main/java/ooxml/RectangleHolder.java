/*
 * Marker XmlObject type for the rectangle element of a group or line.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface RectangleHolder extends XmlObject
{
}
