/*
 * Typed XML-bean break settings that take a break kind and a wrap side.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface BreakProps extends XmlObject
{
    void setSideType(WrapTextType type);
    void setBreakType(BreakType type);
}
