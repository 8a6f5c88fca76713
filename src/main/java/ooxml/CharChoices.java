/*
 * XmlObject simple type for a bullet character choice, with its values as a table-less string enumeration.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface CharChoices extends XmlObject
{
    final class CharChoice extends StringEnumAbstractBase
    {
        private CharChoice(String s, int i)
        {
            super(s, i);
        }
    }
}
