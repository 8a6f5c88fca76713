/*
 * Holds x and y coordinates as long values, each of which can be set.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface PointHolder extends XmlObject  
{
	public long getX();
	public long getY();
	public void setY(long Y);
	public void setX(long X);

}
