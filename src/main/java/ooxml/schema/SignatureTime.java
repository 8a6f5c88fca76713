/*
 * XMLBeans interface for a signature-time element. Its SchemaType is resolved from the compiled
 * type system when the interface loads, and its value is read through a TextValue.
 */
package ooxml.schema;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface SignatureTime extends XmlObject {
    SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(SignatureTime.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("signaturetime9c91doctype");

    TextValue getSignatureTimeValue();

    public static final class SignatureTimeFactory {
        public static SignatureTime newInstance() {
            // Creates an empty instance through POI's type loader with no options, casting the
            // result to SignatureTime.
            return (SignatureTime) POIXMLTypeLoader.newInstance(SignatureTime.TYPE, null);
        }
    }

}
