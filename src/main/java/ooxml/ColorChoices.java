/*
 * XmlObject simple type for a colour choice, with its values as a table-less string enumeration.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface ColorChoices extends XmlObject
{
    final class ColorChoice extends StringEnumAbstractBase
    {
        private ColorChoice(String s, int i)
        {
            super(s, i);
        }
    }
}
