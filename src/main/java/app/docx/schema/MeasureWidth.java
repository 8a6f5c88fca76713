/*
 * Typed XML-bean measure with a readable and settable big-integer width and a width-type setter.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface MeasureWidth extends XmlObject
{
    void setType(WidthType.Value type);
    BigInteger getW();
    void setW(BigInteger w);
}
