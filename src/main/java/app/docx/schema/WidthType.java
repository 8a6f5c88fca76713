/*
 * XmlObject simple type for the type of a MeasureWidth, with its values as a table-less string
 * enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface WidthType extends XmlObject
{
    final class Value extends StringEnumAbstractBase
    {
        private Value(String s, int i)
        {
            super(s, i);
        }
    }
}
