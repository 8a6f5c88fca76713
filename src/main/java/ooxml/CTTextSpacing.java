/*
 * An XmlObject that carries SpcPts and SpcPct values, each with a presence check, plus SpcBef and
 * SpcAft children that can be unset. Its Factory builds empty instances of the schema type held in
 * a8.
 */
package ooxml;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface CTTextSpacing extends XmlObject
{
    boolean isSetSpcPts();
    boolean isSetSpcPct();

    CTTextSpacingPoint getSpcBef();
    CTTextSpacingPoint getSpcAft();
    void unsetSpcBef();
    void unsetSpcAft();
    ValueHolder getSpcPts();
    ValueHolder getSpcPct();
    final class Factory
    {
        public static CTTextSpacing newInstance() {
            return (CTTextSpacing) POIXMLTypeLoader.newInstance( CTTextSpacing.a8, null );
        }
    }

    /**
     * Resolved by handle when the interface initializes, and read by Factory.newInstance on every
     * call.
     */
    SchemaType a8 =
            (SchemaType) XmlBeans.typeSystemForClassLoader(CTTextSpacing.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2")
                    .resolveHandle("cttextspacingef87type");

}
