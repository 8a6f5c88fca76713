/*
 * Theme reference with a source string, a type from StringEnumType, and name, link, data-link and
 * ref values as StringValue2.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Theme extends XmlObject
{
	StringValue2 getDataLink();

	void setSrc( String val );

	String getSrc();

    StringValue2 getRef();

    void setType(StringEnumType value);

    StringValue2 getLink();

	StringValue2 getName();

    StringEnumType getType();

	boolean isSetName();
}
