/*
 * An XmlObject with two hyperlink-typed children, plus its schema type, which is resolved once
 * when the interface initializes.
 */
package ooxml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface CTGraphicalObject extends XmlObject {
    CTHyperlink getNvGraphicFramePr();
    CTHyperlink getGraphicalObjectData();

    /**
     * Looks the type up by its handle in the compiled type system loaded through this interface's
     * class loader.
     */
    SchemaType P7 =
            (SchemaType) XmlBeans.typeSystemForClassLoader(CTGraphicalObject.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctgraphicalobject1ce3type");
}
