/*
 * Bookmark list under another name, adding no members to BookmarkList.
 */
package app.docx.schema;

public interface Properties2 extends BookmarkList
{
}
