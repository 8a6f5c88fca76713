/*
 * XMLBeans string type that also exposes its content through getText().
 */
package ooxml.schema;

import org.apache.xmlbeans.XmlString;

public interface StringValue extends XmlString {
    String getText();
}
