/*
 * XmlObject simple type for the crypt algorithm of a DocumentProtection, with its values as a
 * table-less string enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface CryptAlgorithmType extends XmlObject
{
    final class Value extends StringEnumAbstractBase
    {
        private Value(String s, int i)
        {
            super(s, i);
        }
    }
}
