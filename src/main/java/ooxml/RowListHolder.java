/*
 * Returns every entry of a row list as a table cell style holder.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface RowListHolder extends XmlObject 
{
	public TableCellStyleHolder[] getTrArray();
}
