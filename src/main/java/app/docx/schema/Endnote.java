/*
 * Holds one NoteType value, read by getVal and replaced by setVal.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Endnote extends XmlObject
{
	void setVal( NoteType index );

	NoteType getVal();
}
