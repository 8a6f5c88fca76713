/*
 * Marker XmlObject type for the extension list element.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ExtensionList extends XmlObject
{
}
