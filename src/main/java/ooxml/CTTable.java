/*
 * Declares an XmlObject table view with style, role, grid and row accessors. Its nested factory
 * builds or parses instances against the schema type held in X7.
 */
package ooxml;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface CTTable extends XmlObject {
    int getTableStyleId();
    TableStyleFlags getTblPr();
    RowHolder getTblRole();
    ColorHolder addNewTr();
    ColorHolder[]getTrArray();
    ColorHolder getTrArray(int i);
    RowHolder getTblGrid();
    boolean isSetTblGrid();
    TableStyleFlags getTblPr2();



    /**
     * Resolved by handle from the type system loaded with this interface's class loader; both
     * factory methods pass it so that their results carry this schema type.
     */
    SchemaType X7 =
            (SchemaType) XmlBeans.typeSystemForClassLoader(CTTable.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
                    .resolveHandle("cttable5f3ftype");

    final class Factory
    {
        public static CTTable newInstance()
        {
            return (CTTable) POIXMLTypeLoader.newInstance( CTTable.X7, null );
        }
        public static CTTable parse(String xmlAsString, XmlOptions options) throws XmlException
        {
            // The string is parsed against X7 and the result is cast, so any object that is not a
            // CTTable fails with ClassCastException.
            return (CTTable) POIXMLTypeLoader.parse( xmlAsString, CTTable.X7, options );
        }
    }
}
