/*
 * Returns the table properties held as this element's table style.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableStyleHolder extends XmlObject
{
    public TableProperties getTableStyle();
}
