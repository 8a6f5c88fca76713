/*
 * Returns this element's table style list, typed as an AlignmentEnum.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TableStyleListHolder extends XmlObject
{
    public AlignmentEnum getTableStyleList();
}
