/*
 * Typed XML-bean element whose only method appends a new reference and returns it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface NestedRef extends XmlObject
{
    Paragraph2 addNewRef();
}
