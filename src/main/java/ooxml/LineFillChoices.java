/*
 * XmlObject simple type for a line fill choice, with its values as a table-less string enumeration.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface LineFillChoices extends XmlObject
{
    final class LineFillChoice extends StringEnumAbstractBase
    {
        private LineFillChoice(String s, int i)
        {
            super(s, i);
        }
    }
}
