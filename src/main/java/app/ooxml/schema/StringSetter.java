/*
 * XmlBeans value type whose text content is replaced through setValue.
 */
package app.ooxml.schema;

import org.apache.xmlbeans.XmlObject;

public interface StringSetter extends XmlObject {
    void setValue(String returnString);
}
