/*
 * XmlBeans base64Binary type that adds nothing to XmlBase64Binary.
 */
package app.ooxml.schema;

import org.apache.xmlbeans.XmlBase64Binary;

public interface Base64Value extends XmlBase64Binary {
}
