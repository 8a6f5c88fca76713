/*
 * Typed XML-bean element whose only accessor returns its space as a StringValue2.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface SpaceHolder extends XmlObject
{
    StringValue2 getSpace();
}
