/*
 * Element type that adds no accessors beyond those XmlObject already provides.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface EmptyElement2 extends XmlObject
{
}
