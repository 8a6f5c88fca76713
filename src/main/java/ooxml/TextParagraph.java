/*
 * Marker XmlObject type for the one paragraph of a text body.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TextParagraph extends XmlObject
{
}
