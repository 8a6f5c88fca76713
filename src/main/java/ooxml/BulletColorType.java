/*
 * XmlObject simple type for a bullet colour, with its values as a table-less string enumeration.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface BulletColorType extends XmlObject
{
    final class Value extends StringEnumAbstractBase
    {
        private Value(String s, int i)
        {
            super(s, i);
        }
    }
}
