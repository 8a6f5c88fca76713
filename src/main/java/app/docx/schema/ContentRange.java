/*
 * Typed XML-bean range with an anchor string, a read-write id and its runs.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface ContentRange extends XmlObject
{
    String getAnchor();
    void   setId(String id);
    String getId();
    Run[] getRArray();
}
