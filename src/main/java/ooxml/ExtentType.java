/*
 * Holds a width and a height as the long values cx and cy.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ExtentType extends XmlObject 
{
	public void setCx(long cx);
	public long getCx();
	public void setCy(long cy);
	public long getCy();
	
}
