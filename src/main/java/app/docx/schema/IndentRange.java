/*
 * Typed XML-bean indent with optional start, end, left and right big-integer values. Each isSet
 * method reports whether its value is present, so check it before relying on the matching getter.
 * Start and end also have separate value setters.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface IndentRange extends XmlObject
{
    boolean isSetStart();
    void    setStart(BigInteger start);
    BigInteger getStart();
    BigInteger getEnd();
    boolean isSetEnd();
    BigInteger getLeft();
    BigInteger getRight();
    void    setEnd(BigInteger end);
    boolean isSetLeft();
    boolean isSetRight();


    void setStartValue(BigInteger value);
    void setEndValue(BigInteger value);
}
