/*
 * Marker XmlObject type for the one segment of a path.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface PathSegment extends XmlObject
{
}
