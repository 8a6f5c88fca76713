/*
 * Endnotes collection view that returns every endnote as a Note array.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Endnotes extends XmlObject
{
	Note[] getEndnoteArray();
}
