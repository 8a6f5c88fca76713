/*
 * Typed XML-bean style exposing property and tab arrays, numbering spacing and a second id.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphStyle extends XmlObject
{
    StringValue2[] getProps();
    SpaceHolder  getNumbering();
    IntValue  getId2();
    StringValue2[] getTabs();
}
