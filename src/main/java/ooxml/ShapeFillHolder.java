/*
 * Gives a shape's pattern fill and its fill, and tests whether a fill is set or solid.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;


public interface ShapeFillHolder extends XmlObject 
{
	public FillType getPattFill();
	public FillType getFill();
	public boolean isSetFill();
	public boolean isSolid();
}
