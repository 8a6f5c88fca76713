/*
 * Typed XML-bean element exposing only its name string.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface NamedFont extends XmlObject
{
    String getName();
}
