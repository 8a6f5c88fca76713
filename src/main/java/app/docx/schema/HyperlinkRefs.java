/*
 * XmlObject simple type for the hyperlink that Hyperlinks reads and writes, with its values as a
 * table-less string enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlObject;

public interface HyperlinkRefs extends XmlObject
{
    final class HyperlinkRef extends StringEnumAbstractBase
    {
        private HyperlinkRef(String s, int i)
        {
            super(s, i);
        }
    }
}
