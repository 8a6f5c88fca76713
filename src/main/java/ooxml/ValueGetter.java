/*
 * Reads this element's value as a ValueType.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ValueGetter extends XmlObject 
{
	public ValueType getVal();
	
}
