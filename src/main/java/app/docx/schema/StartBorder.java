/*
 * Typed XML-bean border element for the start side, as Borders returns it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface StartBorder extends XmlObject
{
}
