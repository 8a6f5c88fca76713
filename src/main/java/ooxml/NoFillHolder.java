/*
 * Marker type for a no-fill element, with no members of its own.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface NoFillHolder extends XmlObject
{
}
