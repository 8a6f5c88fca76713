/*
 * Marker type for spacing elements that adds nothing beyond XmlObject.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface SpacingHolder extends XmlObject 
{
}
