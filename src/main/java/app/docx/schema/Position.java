/*
 * Position and size attributes held as arbitrary-size integers, most with a getter, a setter and
 * an isSet test, plus an alignment of PositionTypes.PositionType. The isSet calls show whether an
 * attribute is present before its getter is relied on.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface Position extends XmlObject
{
	PositionTypes.PositionType getPositionType();

    void setPosH(BigInteger value);

    boolean isSetPosV();

    void setPosV(BigInteger value);

    BigInteger getPosV();

    void setAlign(PositionTypes.PositionType value);

    boolean isSetAlign();

    BigInteger getPosH();

    boolean isSetPosH();

    void setWidth(BigInteger value);

    BigInteger getLine();

    BigInteger getWidth();

    boolean isSetWidth();

    void setLine(BigInteger value);

    boolean isSetLine();

    void setHeight(BigInteger value);

    boolean isSetHeight();

    BigInteger getHeight();
}
