/*
 * Marker XmlObject type for the layer element of a paragraph's properties.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface LayerAdapter extends XmlObject
{
}
