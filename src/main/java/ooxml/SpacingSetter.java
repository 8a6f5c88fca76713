/*
 * Sets an integer spacing value on the underlying element.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface SpacingSetter extends XmlObject 
{
	public void setVal(int v);
}
