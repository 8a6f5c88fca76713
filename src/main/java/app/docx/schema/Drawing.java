/*
 * Drawing view that returns its anchors as an array and its picture anchors as an array or as a
 * single anchor.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

import drawingml.Anchor;
import drawingml.PictureAnchor;

public interface Drawing extends XmlObject
{
	Anchor[] getAnchorArray();

	PictureAnchor[] getPictureAnchors();

	PictureAnchor getPictureAnchor();
}
