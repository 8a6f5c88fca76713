/*
 * Returns the table cell style attached to this row element.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableRowHolder extends XmlObject 
{
	public TableCellStyleHolder getTcStyle();
}
