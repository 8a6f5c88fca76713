/*
 * Marker XmlObject type for the run properties element of a paragraph.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface RunHolder extends XmlObject
{
}
