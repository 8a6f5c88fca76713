/*
 * Typed XML-bean body element that Document2.getDocument returns.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Body extends XmlObject
{
}
