/*
 * Typed XML-bean table cell, as RowSpec finds, inserts and returns it by position.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface TableCell extends XmlObject
{
}
