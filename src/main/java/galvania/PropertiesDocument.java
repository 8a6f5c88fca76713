/*
 * Root document type for the properties XML, giving access to its property sets. The nested
 * Factory builds empty instances or parses streams through POI's type loader and casts the result
 * to this interface. Both factory methods use the TYPE handle, which is resolved once from the
 * compiled schema type system found by this interface's class loader.
 */
package galvania;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface PropertiesDocument extends XmlObject {

	PropertySet getProperties();

	PropertySet getDocProperties();

	public static final class Factory {

		public static PropertiesDocument create() {
			return (PropertiesDocument) POIXMLTypeLoader.newInstance(PropertiesDocument.TYPE, null);
		}

		public static PropertiesDocument parse(InputStream _stream, XmlOptions options) throws XmlException, IOException {
			return (PropertiesDocument) POIXMLTypeLoader.parse(_stream, PropertiesDocument.TYPE, options);
		}
	}

	SchemaType TYPE = (SchemaType) XmlBeans
			.typeSystemForClassLoader(
					PropertiesDocument.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
			.resolveHandle("properties288cdoctype");
}
