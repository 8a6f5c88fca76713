/*
 * Typed XMLBeans view of a settings element. Factory builds empty instances from the schema type
 * held in TYPE. The accessors cover protection, tab-stop and compatibility values and several
 * boolean flags.
 */
package app.docx.schema;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface Settings2 extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, by looking up this handle in the generated
     * type system loaded through this interface's class loader; Factory relies on it.
     */
    public final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(Settings2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctsettingsd6a5type");

	final class Factory
	{
		/**
		 * Creates an empty settings object of TYPE with no extra XmlOptions; callers then fill it
		 * through the setters.
		 */
		public static Settings2 newInstance()
		{
			return (Settings2) POIXMLTypeLoader.newInstance(TYPE, null);
		}
	}

	DocumentProtection getZoom();

	void setZoom( DocumentProtection zoom );

	boolean isTrackRevisions();

	OnOff getDocumentProtection();

	void setDocumentProtection( OnOff onOff );

	boolean isEvenAndOddHeaders();

	PercentValue getDefaultTabStop();

	OnOff getWriteProtection();

	PercentValue getCompatibility();

	void unsetCompatibility();

	boolean isMirrorMargins();
}
