/*
 * XmlBeans type that holds a relationship id and a numeric check value.
 */
package app.ooxml.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface CheckedValue extends XmlObject {
    void setRelId(String returnString);

    void setCheckValue(BigInteger returnBigInteger);
}
