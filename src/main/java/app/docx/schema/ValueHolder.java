/*
 * Typed XML-bean element holding one VerticalAlign value that can be read and replaced.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface ValueHolder extends XmlObject
{
    VerticalAlign getVal();
    void        setVal(VerticalAlign val);
}
