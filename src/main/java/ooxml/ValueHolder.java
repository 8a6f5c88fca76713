/*
 * Wraps a single integer value that can be read and replaced.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ValueHolder extends XmlObject 
{
	public int getVal();
	public void setVal(int val);
}
