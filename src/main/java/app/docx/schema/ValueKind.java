/*
 * Typed XML-bean value that TypedValue3 reads and writes.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface ValueKind extends XmlObject
{
}
