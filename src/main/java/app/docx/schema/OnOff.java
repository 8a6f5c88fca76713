/*
 * Typed XML-bean on/off element, as returned for bold, strike, outline, word wrap and the
 * protection and default flags.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface OnOff extends XmlObject
{
}
