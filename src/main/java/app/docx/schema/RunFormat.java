/*
 * Typed XML-bean element for the run formatting that RunProps.addNewRPr appends.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface RunFormat extends XmlObject
{
}
