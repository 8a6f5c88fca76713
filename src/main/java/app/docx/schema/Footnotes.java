/*
 * Typed XML-bean footnote container giving a count and the footnotes as named entries.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Footnotes extends XmlObject
{
    int getFootnoteCount();
    NamedFont[] getFootnotes();
}
