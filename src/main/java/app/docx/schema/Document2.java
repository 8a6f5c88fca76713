/*
 * Document-level view of a main document part. Factory.parse reads an XML stream into this type as
 * TYPE describes, and getDocument returns the body content.
 */
package app.docx.schema;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface Document2 extends XmlObject
{
    /**
     * Resolved once by handle in the shared generated type system, which is the type parse checks
     * input against.
     */
    public final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(Document2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("document2bd9doctype");

    final class Factory
    {
		/**
		 * Reads the stream into a Document2. Malformed XML raises XmlException and stream failures
		 * raise IOException.
		 */
		public static Document2 parse( InputStream docsIS, XmlOptions options ) throws XmlException, IOException
		{
			return (Document2) POIXMLTypeLoader.parse( docsIS, TYPE, options );
		}
    }

	Body getDocument();
}
