/*
 * Single string value, read by getVal and replaced by setVal.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface StringValue2 extends XmlObject
{
	String getVal();

	void setVal( String str );
}
