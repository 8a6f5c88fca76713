/*
 * XmlBeans document type for a transform element. Its Factory builds one only from an existing DOM
 * node, parsed against TRANSFORM_TYPE. getTransformer then exposes the contained element as a
 * TransformNode.
 */
package app.ooxml.schema;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Node;

public interface TransformDoc extends XmlObject {
    final class Factory {
        public static TransformDoc parseNode(Node node, XmlOptions store) throws XmlException {
            return (TransformDoc) POIXMLTypeLoader.parse(node, TransformDoc.TRANSFORM_TYPE, store);
        }
    }

    /**
     * Resolved when the interface is initialised, from the same compiled type system as
     * SignatureDoc.
     */
    SchemaType TRANSFORM_TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(TransformDoc.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("transforme335doctype");

    TransformNode getTransformer();
}
