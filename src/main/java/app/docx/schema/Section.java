/*
 * Typed XML-bean section exposing its header and footer reference elements.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Section extends XmlObject
{
    ParagraphStyle getHeaderRefs();
    EmptyElement getFooterRefs();
}
