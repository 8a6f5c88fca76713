/*
 * Defines the text overflow modes as fixed XMLBeans string enum constants.
 */
package ooxml;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class TextOverflowType extends StringEnumAbstractBase
{
	private TextOverflowType(String s, int i)
	{
		super(s, i);
	}

	/**
	 * Each constant is keyed by its int, so forInt(2) returns the ellipsis instance, and the
	 * private constructor keeps these three the only instances.
	 */
	public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new TextOverflowType[]
	{
		new TextOverflowType("overflow", 1), 
		new TextOverflowType("ellipsis", 2), 
		new TextOverflowType("clip", 3), 
	});

	public static TextOverflowType forInt(int i)
	{
	return (TextOverflowType)table.forInt(i);
	}
}
