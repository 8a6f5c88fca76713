/*
 * Typed XML-bean container that returns all of its Comment entries as an array.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Comments extends XmlObject
{
    Comment[] getCommentArray();
}
