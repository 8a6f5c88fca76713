/*
 * Reads, writes and tests the action, id and tooltip of a hyperlink, and the tooltip is the only
 * part that can be removed.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface HyperlinkHolder extends XmlObject 
{
	public void setAction(String v);
	public boolean isSetAction();
	public void unsetTooltip();
	public String getAction();
	public String getId();
	public String getTooltip();
	public boolean isSetId();
	public void setId(String v);
	public void setTooltip(String v);

}
