/*
 * XmlBeans document type for a signature element. Its nested Factory parses either a byte stream
 * or a DOM node against SIGNATURE_TYPE through POI's type loader and casts the result to this
 * interface. SIGNATURE_TYPE is resolved once, when the interface is initialised, from the compiled
 * type system that this interface's class loader finds.
 */
package app.ooxml.schema;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Node;

public interface SignatureDoc extends XmlObject {
    final class Factory {
        public static SignatureDoc parseStream(InputStream stream, XmlOptions store) throws XmlException, IOException {
            // Malformed or non-matching input surfaces as XmlException, and a failing stream as
            // IOException.
            return (SignatureDoc) POIXMLTypeLoader.parse(stream, SignatureDoc.SIGNATURE_TYPE, store);
        }

        public static SignatureDoc parseNode(Node node, XmlOptions store) throws XmlException {
            return (SignatureDoc) POIXMLTypeLoader.parse(node, SignatureDoc.SIGNATURE_TYPE, store);
        }
    }

    SchemaType SIGNATURE_TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(SignatureDoc.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("signature5269doctype");
}
