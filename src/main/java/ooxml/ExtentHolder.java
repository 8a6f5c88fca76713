/*
 * Models a transform element: the shape's position and size, the child offset and extent, the
 * rotation, and the horizontal and vertical flips. Each optional part has an isSet test, so
 * callers can check whether it is present before reading or writing it.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ExtentHolder extends XmlObject
{
	public void setChExt(ExtentType chExt);
	public boolean isSetOff();
	public boolean isSetChOff();
	public void setChOff(PointHolder chOff);
	public PointHolder getChOff();
	public int getRot();
	public boolean isFlipH();
	public boolean isFlipV();
	public boolean isSetRot();
	public boolean isSetFlip();
	public ExtentType getChExt();
	public PointHolder getOffOrNull();
	public void setFlipV(boolean flipV);
	public void setFlipH(boolean flipH);
	public boolean isSetChExt();
	public PointHolder getOff();
	public void setOff(ExtentType off);
	public PointHolder getChOffOrNull();
	public ExtentType getAlt();
	public void setRot(int rot);
	public ExtentType getExtOrNull();
	public boolean isSetOffset();
	public ExtentType getExt();
	public boolean isSetExt();
}
