/*
 * Paragraph view built around an ordered run array. Runs can be appended, inserted at a position,
 * read, counted and removed. It also gives paragraph and run properties and several byte-array
 * rsid attributes. Factory creates empty paragraphs from TYPE.
 */
package app.docx.schema;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface Paragraph2 extends XmlObject
{
    /**
     * Looked up once by handle in the shared generated type system; newInstance depends on it.
     */
    public final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(Paragraph2.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctpa1e2type");

	final class Factory
	{
		/**
		 * Creates an empty paragraph of TYPE with no extra XmlOptions.
		 */
		public static Paragraph2 newInstance()
		{
			return (Paragraph2) POIXMLTypeLoader.newInstance(TYPE, null);
		}
	}

	Identifier[] getRArray2();

	void setRsidP(byte[] val);

	void setRsidR(byte[] val);

	void setRsidRDefault(byte[] val);

	byte[] getRsidRDefault();

	RunProperties getPPr();

	void insertR(int i, Run r);

	Run addNewR();

	Run[] getRArray();

	Run insertNewR(int pos);

	void removeR(int i);

	/**
	 * Gives the count that bounds the positions passed to insertR, insertNewR and removeR.
	 */
	int sizeOfRArray();

	RunProperties getRPr();

	byte[] getRsidRPr();
}
