/*
 * Reads and writes a shadow's type and blur radius, and tests whether the radius is present.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ShadowHolder extends XmlObject 
{
	public boolean isSetBlurRad();
	public void setBlurRad(int blurRad);
	public int getBlurRad();
	public ShadowType getType();
	public void setType(ShadowType v);
}
