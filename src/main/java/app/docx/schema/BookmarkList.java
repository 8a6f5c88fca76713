/*
 * Typed XML-bean list of bookmarks and range marks, read by index, counted, appended, or inserted
 * at a position. Bookmarks, ranges and marks each have their own count.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface BookmarkList extends XmlObject
{
    Bookmark getBookmarkAt(int i);
    RangeMark getRangeAt(int i);
    Bookmark addNewBookmark();
    int    sizeOfBookmarks();
    Bookmark insertBookmark(int i);
    int    sizeOfRanges();
    int    sizeOfMarks();
    Bookmark getBookmarks();
    RangeMark addNewRange();
}
