/*
 * Gives access to paragraph entries, either one by index or as a whole list.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

import ooxml.a_2;

public interface ParagraphHolder extends XmlObject
{
	public a_2 getParagraphAt(int i);
	public a_2 getParagraphList();
}
