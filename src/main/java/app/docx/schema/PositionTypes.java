/*
 * XmlObject simple type for the alignment of a Position, with its values as a table-less string
 * enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface PositionTypes extends XmlObject
{
    final class PositionType extends StringEnumAbstractBase
    {
        private PositionType(String s, int i)
        {
            super(s, i);
        }
    }
}
