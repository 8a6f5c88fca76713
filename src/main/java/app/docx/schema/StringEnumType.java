/*
 * String-enumeration type used as a typed value elsewhere, such as a theme's type.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class StringEnumType extends StringEnumAbstractBase
{
	protected StringEnumType()
	{
		super( null, 0 );
	}
}
