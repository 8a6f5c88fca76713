/*
 * Typed XML-bean element that returns its runs as an array.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface RunSet extends XmlObject {
    Run[] getRArray();
}
