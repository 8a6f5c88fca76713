/*
 * Holds one arbitrary-size integer value, so large numbers are not cut short.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Limit extends XmlObject
{
    java.math.BigInteger getVal();

    void setVal(java.math.BigInteger value);
}
