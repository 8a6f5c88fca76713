/*
 * Marker XmlObject type for the fill element of a shape.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface FillType extends XmlObject
{
}
