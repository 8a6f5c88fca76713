/*
 * Reads a group's offset, extent, points, clip, rectangle and no-fill element, and can append a
 * new rectangle.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

import ooxml.b_2;
import ooxml.e1_2;

public interface ShapeGroupHolder extends XmlObject 
{
	public e1_2 getOffset();
	public RectangleHolder getClip();
	public b_2 getPoints();
	public e1_2 getExtent();
	public NoFillHolder getNoFill();
	public RectangleHolder getRectangle();
	public RectangleNew addNewRect();
	
	
}
