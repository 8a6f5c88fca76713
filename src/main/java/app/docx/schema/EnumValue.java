/*
 * Typed XML-bean element whose value is read as a StringEnum.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface EnumValue extends XmlObject
{
    StringEnum getVal();
}
