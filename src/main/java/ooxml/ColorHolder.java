/*
 * Gives table rows as a count or an array, the table properties, and a long height value that can
 * be set.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ColorHolder extends XmlObject 
{
	public int sizeOfRows();
	public TableRowHolder getTblPr();
	public long getH();
	public TableRowHolder[] getRowArray();
	public void setH(long v);
}
