/*
 * Typed XML-bean bookmark, as BookmarkList reads, appends and inserts it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Bookmark extends XmlObject
{
}
