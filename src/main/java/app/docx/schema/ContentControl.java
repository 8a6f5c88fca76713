/*
 * Typed XML-bean content control with a factory and accessors for its properties, content and end
 * properties.
 */
package app.docx.schema;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface ContentControl extends XmlObject {
    /**
     * Resolved once, when the interface initializes, by loading the named type system through this
     * interface's class loader and looking up the handle by name.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(ContentControl.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctsdtblock221etype");

    public static final class ContentControlFactory {
        /**
         * Builds an empty instance of type through the POI loader, passing no XML options.
         */
        public static ContentControl newInstance() {
            return (ContentControl) POIXMLTypeLoader.newInstance(ContentControl.type, null);
        }
    }

    NestedRef getPr();

    ParagraphStyle getContent();

    ParagraphStyle getEndPr();

    RunProps addNewSdtPr();

    NestedRef getSdtPr();
}
