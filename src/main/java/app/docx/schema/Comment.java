/*
 * Annotation, carrying an id and an author, that also returns its runs as Paragraph2 elements.
 */
package app.docx.schema;

public interface Comment extends Annotation
{
    Paragraph2[] getRuns();
}
