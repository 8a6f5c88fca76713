/*
 * Text element whose string is read and set through getStr and setStr, and which also lists its
 * runs.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Text extends XmlObject
{
	void setStr( String str );

	String getStr();

	Run[] getRArray();
}
