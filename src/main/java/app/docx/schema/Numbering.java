/*
 * Numbering view that holds indexed arrays of LevelList entries and Frame entries. setLevel,
 * removeLevel and sizeOfLevelArray all address the level array by index, so counts and positions
 * must agree.
 */
package app.docx.schema;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface Numbering extends XmlObject
{
    /**
     * Resolved by handle in the same generated type system as the other schema types' TYPE
     * constants.
     */
    public final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(Numbering.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2").resolveHandle("ctnumberingfdf9type");

	int sizeOfLevelArray();

	void setNum(int index, Frame num);

	void removeLevel(int i);

	void setLevel(int index, LevelList levelList);

	LevelList[] getLevelArray();

	Frame[] getNumArray();

	LevelList getNumberingLevel();

	Frame getNumIdMacAtCleanup();
}
