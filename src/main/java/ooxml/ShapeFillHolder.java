/*
 * Gives a shape's pattern fill and its fill, and tests whether a fill is set or solid.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

import ooxml.a2_2;

public interface ShapeFillHolder extends XmlObject 
{
	public a2_2 getPattFill();
	public FillType getFill();
	public boolean isSetFill();
	public boolean isSolid();
}
