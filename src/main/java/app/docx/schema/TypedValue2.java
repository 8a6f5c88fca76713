/*
 * Typed XML-bean value written as any object and read back as a raw simple value.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface TypedValue2 extends XmlObject
{
    void  setTypedValue(Object value);
    AnySimpleValue xgetVal();
}
