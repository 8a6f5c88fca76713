/*
 * String enumeration of vertical alignments. Its five fixed instances live in TABLE, keyed by both
 * name and int code, and fromInt looks an instance up by code.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class VerticalAlign extends StringEnumAbstractBase
{
	/**
	 * @return a value corresponding to the int enum type value
	 * <code>int</code>
	 */
	public static VerticalAlign fromInt( int i )
	{
		return (VerticalAlign) TABLE.forInt( i );
	}

	// Constructor
	private VerticalAlign( java.lang.String s, int i )
	{
		super( s, i );
	}

	/**
	 * Codes run from 1 to 5 in this order, so fromInt(3) returns the baseline instance and
	 * fromInt(5) returns auto.
	 */
	public static final org.apache.xmlbeans.StringEnumAbstractBase.Table TABLE = new org.apache.xmlbeans.StringEnumAbstractBase.Table( new VerticalAlign[] {
			new VerticalAlign( "top", 1 ),
			new VerticalAlign( "center", 2 ),
			new VerticalAlign( "baseline", 3 ),
			new VerticalAlign( "bottom", 4 ),
			new VerticalAlign( "auto", 5 ), } );
}
