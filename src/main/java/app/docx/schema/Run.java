/*
 * Typed XML-bean run, as paragraphs, revisions, ranges and texts hold them in their run arrays.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Run extends XmlObject
{
}
