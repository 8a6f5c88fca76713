/*
 * Typed XML-bean range mark, as BookmarkList reads and appends it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface RangeMark extends XmlObject
{
}
