/*
 * XmlObject simple type for a font choice, with its values as a table-less string enumeration.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface FontChoices extends XmlObject
{
    final class FontChoice extends StringEnumAbstractBase
    {
        private FontChoice(String s, int i)
        {
            super(s, i);
        }
    }
}
