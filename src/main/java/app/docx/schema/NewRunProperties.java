/*
 * Typed XML-bean element for the run properties that RunProperties.addNewRPr appends.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface NewRunProperties extends XmlObject
{
}
