/*
 * Typed XML-bean border element for the end side and inside lines, as Borders returns it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface EndBorder extends XmlObject
{
}
