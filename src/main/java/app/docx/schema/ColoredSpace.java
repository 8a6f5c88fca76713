/*
 * Typed XML-bean element carrying a space, an integer value, a value type and a color. The color
 * is written as any object and read back only as a raw simple value.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface ColoredSpace extends XmlObject
{
    void setSpaceValue(BigInteger value);
    void setValueInt(BigInteger value);
    BigInteger getValueInt();
    void setValueType(ValueType.Value value);
    BigInteger       getSpace();
    ValueType.Value    getVal();
    void             setColorValue(Object value);
    AnySimpleValue  xgetColor();
}
