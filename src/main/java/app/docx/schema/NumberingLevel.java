/*
 * Typed XML-bean numbering level giving its text, its number format and its big-integer start.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface NumberingLevel extends XmlObject
{
    StringValue getTextInfo();
    EnumValue getNumFmt();
    BigInteger getStart();
}
