/*
 * XMLBeans object whose text content can be set by two setters.
 */
package ooxml.schema;

import org.apache.xmlbeans.XmlObject;

public interface TextValue extends XmlObject {
	void setStringValue(String str);

	 void setValue(String str);
}
