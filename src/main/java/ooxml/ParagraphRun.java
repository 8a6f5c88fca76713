/*
 * Marker XmlObject type for the one run of a paragraph list.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphRun extends XmlObject
{
}
