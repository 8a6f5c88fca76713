/*
 * Type for any simple XML value, adding no members to XmlAnySimpleType.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlAnySimpleType;

public interface AnySimpleValue extends XmlAnySimpleType
{
}
