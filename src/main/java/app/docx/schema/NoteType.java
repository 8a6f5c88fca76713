/*
 * Typed XML-bean value that Endnote reads and writes.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface NoteType extends XmlObject
{
}
