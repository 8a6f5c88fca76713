/*
 * Reports the integer count held by this element.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface CountHolder extends XmlObject 
{
    public int getCount();
	
}
