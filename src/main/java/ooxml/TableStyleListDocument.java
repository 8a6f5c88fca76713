/*
 * Wraps a parsed table style list document and reads its root list, and the nested Factory builds
 * instances from a stream.
 */
package ooxml;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public interface TableStyleListDocument extends XmlObject
{
    /**
     * Resolved once when the interface loads, from the type system found through this interface's
     * class loader, and parse relies on it to type the result.
     */
    public final static SchemaType TYPE =
        (SchemaType) XmlBeans.typeSystemForClassLoader(
            TableStyleListDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
                .resolveHandle("tblstylelst4997doctype");
    
    public RowListHolder getTblStyleLst();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Parses with no load options and casts the result to this interface. Malformed XML raises
         * XmlException and a stream failure raises IOException.
         */
        public static TableStyleListDocument parse(InputStream is) throws XmlException, IOException
        {
            return (TableStyleListDocument) POIXMLTypeLoader.parse(is, TYPE, null);
        }
    }
}
