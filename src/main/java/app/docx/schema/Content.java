/*
 * Content holder whose setters take a plain object or a part reference; getPart returns an
 * AnySimpleValue.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Content extends XmlObject
{
	void setContent( Object o );

	void setPart( PartReferences.PartReference object );

	void setObject( Object object );

	AnySimpleValue getPart();
}
