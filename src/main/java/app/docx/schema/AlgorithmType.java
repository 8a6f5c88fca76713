/*
 * XmlObject simple type for the algorithm that DocumentProtection.setAlgorithm takes, with its
 * values as a table-less string enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface AlgorithmType extends XmlObject
{
    final class Value extends StringEnumAbstractBase
    {
        private Value(String s, int i)
        {
            super(s, i);
        }
    }
}
