/*
 * XmlObject simple type for the values, types, formats and displays that Style takes, with its
 * values as a table-less string enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface EnumValues extends XmlObject
{
    final class EnumValue extends StringEnumAbstractBase
    {
        private EnumValue(String s, int i)
        {
            super(s, i);
        }
    }
}
