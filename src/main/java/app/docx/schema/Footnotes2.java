/*
 * Footnotes view that gives one Note or the whole Note array; it has a TYPE but no Factory.
 */
package app.docx.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface Footnotes2 extends XmlObject
{
    /**
     * Resolved by handle in the same generated type system as the other schema types.
     */
    public final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(Footnotes2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctfootnotes691ftype");

	Note getFootnote();

	Note[] getFootnoteArray();
}
