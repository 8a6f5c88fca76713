/*
 * Marker type for a body element that adds nothing to XmlObject.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface BodyHolder extends XmlObject 
{
}
