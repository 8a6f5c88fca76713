/*
 * Typed XML-bean element for the highlight colour of a run.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface HighlightColor extends XmlObject
{
}
