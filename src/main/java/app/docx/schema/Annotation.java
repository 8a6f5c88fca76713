/*
 * Identified element, through BigIdentifier, that adds an author name; Comment and Revision extend
 * it.
 */
package app.docx.schema;

public interface Annotation extends BigIdentifier
{
    String getAuthor();
}
