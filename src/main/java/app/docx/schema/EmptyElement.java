/*
 * Typed XML-bean element with no accessors of its own beyond those of XmlObject.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface EmptyElement extends XmlObject
{
}
