/*
 * Percent value held as an arbitrary-size integer and read and set through getPercent and
 * setPercent.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface PercentValue extends XmlObject
{
	void setPercent( java.math.BigInteger bigInteger );

	java.math.BigInteger getPercent();
}
