/*
 * Typed XML-bean element exposing a single read-only string value.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface StringValue extends XmlObject
{
    String getVal();
}
