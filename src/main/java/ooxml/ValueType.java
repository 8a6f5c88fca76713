/*
 * Marker XmlObject type for the value element read through ValueGetter.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ValueType extends XmlObject
{
}
