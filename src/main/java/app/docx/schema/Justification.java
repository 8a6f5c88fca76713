/*
 * Typed XML-bean wrapper holding one JustificationType value that can be read and replaced.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface Justification extends XmlObject
{
    void   setVal(JustificationType val);
    JustificationType getVal();
}
