/*
 * Typed XML-bean value that Percent reads and writes.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface PercentUnit extends XmlObject
{
}
