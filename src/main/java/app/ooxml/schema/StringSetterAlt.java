/*
 * XmlBeans value type with a single string setter, setValue.
 */
package app.ooxml.schema;

import org.apache.xmlbeans.XmlObject;

public interface StringSetterAlt extends XmlObject {
    void setValue(String returnString);
}
