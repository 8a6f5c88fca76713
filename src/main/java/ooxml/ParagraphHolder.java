/*
 * Gives access to paragraph entries, either one by index or as a whole list.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;


public interface ParagraphHolder extends XmlObject
{
	public TextParagraph getParagraphAt(int i);
	public TextParagraph getParagraphList();
}
