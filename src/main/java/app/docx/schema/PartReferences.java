/*
 * XmlObject simple type for the part that Content.setPart takes, with its values as a table-less
 * string enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface PartReferences extends XmlObject
{
    final class PartReference extends StringEnumAbstractBase
    {
        private PartReference(String s, int i)
        {
            super(s, i);
        }
    }
}
