/*
 * Sets whether the element that owns this holder is hidden.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface VisibilityHolder extends XmlObject 
{
	public void setHidden(boolean v);
}
