/*
 * Typed XML-bean frame with x and y positions, a width, a wrap setting, and anchors read by index
 * below sizeOfAnchors.
 */
package app.docx.schema;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface Frame extends XmlObject
{
    IntValue getX();
    void   setWrap(BigInteger wrap);
    IntValue getY();
    SizeValue getAnchorAt(int index);
    BigInteger getWidth();
    int sizeOfAnchors();
}
