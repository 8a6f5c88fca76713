/*
 * Reads a group shape's non-visual properties, hidden flag, properties or style, text body and
 * spacing style.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;


public interface GroupShape extends XmlObject
{
	public CTShapeProperties getNvSpPr();
	public boolean isHidden();
	public CTShapeProperties getSpPrOrStyle();
	public TextParagraph getTextBodyOf();
	public ParagraphSpacing getStyle();
	
}
