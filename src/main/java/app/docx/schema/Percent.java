/*
 * Percent element whose value is a PercentUnit, read and written through getVal and setVal.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Percent extends XmlObject
{
	PercentUnit getVal();

    void setVal(PercentUnit value);
}
