/*
 * XmlObject simple type for a path choice, with its values as a table-less string enumeration.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface PathChoices extends XmlObject
{
    final class PathChoice extends StringEnumAbstractBase
    {
        private PathChoice(String s, int i)
        {
            super(s, i);
        }
    }
}
