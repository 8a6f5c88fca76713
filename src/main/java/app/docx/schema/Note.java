/*
 * Typed XML-bean footnote or endnote, as the notes collections return them.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Note extends XmlObject
{
}
