/*
 * Counts paragraphs and fetches one by its index in the list.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphListHolder extends XmlObject  
{
	public int sizeOfParas();
	public ParagraphRun getParaAt(int v);
}
