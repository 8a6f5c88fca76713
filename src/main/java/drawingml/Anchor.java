/*
 * Typed XML-bean anchor of a drawing, as Drawing.getAnchorArray returns them.
 */
package drawingml;

import org.apache.xmlbeans.XmlObject;

public interface Anchor extends XmlObject
{
}
