/*
 * Size value with the width as an arbitrary-size integer and the height as an IntValue.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface SizeValue extends XmlObject
{
    java.math.BigInteger getWidth();

	IntValue getHeight();
}
