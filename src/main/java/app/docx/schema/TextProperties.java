/*
 * Run-formatting accessors. Each property comes back as its own typed element, such as OnOff for
 * bold, Position for sizes and Spacing for kerning. The isSet calls report whether an optional
 * property is present; isItalic and isVanish return plain booleans.
 */
package app.docx.schema;

import org.apache.xmlbeans.XmlObject;

public interface TextProperties extends XmlObject
{
	OnOff getBold();

	boolean isItalic();

	Justification getCaps();

	boolean isSetCaps();

	StringValue2 getEmphasis();

	Borders2 getShadow();

	OnOff getStrike();

	Position getSz();

	Borders2 getSpacing();

	ValueHolder getTextAlignment2();

	boolean isSetWidthRelated();

	boolean isSetStrike();

	IndentRange getU();

	Justification getVertAlign();

	boolean isVanish();

	HighlightColor getHighlight();

	boolean isSetVanish();

	Position getSzCs();

	StringValue2 getLang();

	ValueHolder getTextAlignment();

	OnOff getWordWrap();

	boolean isSetBold();

	Spacing getSpacingRel();

	OnOff getOutline();

	Spacing getKerning();

	IndentRange getPosition();
}
