/*
 * XML string element whose whitespace handling is set through the xml:space attribute enumeration.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;

public interface TextSpace extends XmlString
{
    void setSpace(SpaceAttribute.Space.Enum space);
}
