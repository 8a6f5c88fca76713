/*
 * Holds one ValueKind value, read by getVal and replaced by setVal.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface TypedValue3 extends XmlObject
{
    void setVal(ValueKind value);

    ValueKind getVal();
}
