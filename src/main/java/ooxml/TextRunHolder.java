/*
 * Gives the run, paragraph, end-paragraph, body and list style properties, along with character
 * style, highlight, underline, shadow, effect, fill and outline, all typed as CellHolder.
 */
package ooxml;

import org.apache.xmlbeans.XmlObject;

public interface TextRunHolder extends XmlObject
{
    public CellHolder getRPr();
    public CellHolder getPPr();
    public CellHolder getEndPara();
    public CellHolder getBodyPr();
    public CellHolder getLstStyle();
    public CellHolder getCharStyle();
    public CellHolder getHighlight();
    public CellHolder getUnderline();
    public CellHolder getShadow();
    public CellHolder getEffect();
    public CellHolder getTextFill();
    public CellHolder getOutline();
}
