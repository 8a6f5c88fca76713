/*
 * Typed XML-bean element holding one big-integer value that can be read and replaced.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface IntValue extends XmlObject
{
    BigInteger getVal();
    void       setVal(BigInteger val);
}
