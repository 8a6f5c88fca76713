/*
 * Annotation, so it carries an id and an author, that also returns its runs.
 */
package app.docx.schema;

public interface Revision extends Annotation
{
    Run[] getRArray();
}
