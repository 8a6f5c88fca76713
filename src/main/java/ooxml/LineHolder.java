/*
 * Gets or sets a line's fill choice, reads its rectangle and its end, and tests whether a line is
 * set.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface LineHolder extends XmlObject
{
	public LineFillChoices.LineFillChoice getLnFill();
	public void setLnFill(LineFillChoices.LineFillChoice v);
	public RectangleHolder getLnRect();
	public RectangleHolder getLnEnd();
	
	public boolean isSetLn();
}
