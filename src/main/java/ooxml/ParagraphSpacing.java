/*
 * Marker XmlObject type for the spacing style element of a group shape.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphSpacing extends XmlObject
{
}
