/*
 * Document-level view of an endnotes part. Factory.parse reads an XML stream into this type as
 * TYPE describes, and getEndnotes returns the endnote collection.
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

public interface Endnotes2 extends XmlObject
{
    /**
     * Resolved once by handle in the shared generated type system, which is the type parse checks
     * input against.
     */
    public final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(Endnotes2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("endnotes960edoctype");

    final class Factory
	{
		/**
		 * Reads the stream into an Endnotes2. Malformed XML raises XmlException and stream
		 * failures raise IOException.
		 */
		public static Endnotes2 parse( InputStream docsIS, XmlOptions options ) throws XmlException, IOException
		{
			return (Endnotes2) POIXMLTypeLoader.parse( docsIS, TYPE, options );
		}
	}

	Endnotes getEndnotes();
}
