/*
 * XmlBeans type for the element that TransformDoc.getTransformer returns.
 */
package app.ooxml.schema;

import org.apache.xmlbeans.XmlObject;

public interface TransformNode extends XmlObject {
}
