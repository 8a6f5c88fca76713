/*
 * Typed XML-bean element that Paragraph and TableGrid hand out singly and as arrays.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Row extends XmlObject
{
}
