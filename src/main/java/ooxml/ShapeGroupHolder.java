/*
 * Reads a group's offset, extent, points, clip, rectangle and no-fill element, and can append a
 * new rectangle.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;


public interface ShapeGroupHolder extends XmlObject 
{
	public PointHolder getOffset();
	public RectangleHolder getClip();
	public CTPath2D getPoints();
	public ExtentType getExtent();
	public NoFillHolder getNoFill();
	public RectangleHolder getRectangle();
	public RectangleNew addNewRect();
	
	
}
