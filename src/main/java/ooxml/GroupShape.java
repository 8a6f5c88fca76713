/*
 * Reads a group shape's non-visual properties, hidden flag, properties or style, text body and
 * spacing style.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

import ooxml.f;

public interface GroupShape extends XmlObject
{
	public f getNvSpPr();
	public boolean isHidden();
	public f getSpPrOrStyle();
	public TextParagraph getTextBodyOf();
	public ParagraphSpacing getStyle();
	
}
