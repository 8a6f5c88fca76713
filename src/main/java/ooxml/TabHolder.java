/*
 * Marker XmlObject type for the tab stop list of a paragraph.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TabHolder extends XmlObject
{
}
