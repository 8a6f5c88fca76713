/*
 * Typed XML-bean element whose only own data is a string id it can read and replace.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface IdentifiedElement extends XmlObject
{
    String getId();
    void   setId(String id);
}
