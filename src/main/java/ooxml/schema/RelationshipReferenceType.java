/*
 * Exposes the XMLBeans SchemaType for a relationship-reference document. It is resolved by handle
 * from a compiled type system, loaded through this interface's class loader when the interface
 * initializes.
 */
package ooxml.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface RelationshipReferenceType extends XmlObject {
    SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(RelationshipReferenceType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("relationshipreference8903doctype");
}
