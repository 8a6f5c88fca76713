/*
 * Typed XML-bean element whose only method appends new run formatting and returns it.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface RunProps extends XmlObject
{
    RunFormat addNewRPr();
}
