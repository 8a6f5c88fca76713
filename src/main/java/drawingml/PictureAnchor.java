/*
 * Typed XML-bean picture anchor of a drawing, as Drawing returns it singly and as an array.
 */
package drawingml;

import org.apache.xmlbeans.XmlObject;

public interface PictureAnchor extends XmlObject
{
}
