/*
 * Typed XML-bean element with no members beyond those of XmlObject.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Marker extends XmlObject
{
}
