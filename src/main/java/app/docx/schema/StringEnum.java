/*
 * Final string enumeration whose only constructor passes no string and code 0, so instances can be
 * created only inside this package.
 */
package app.docx.schema;

import org.apache.xmlbeans.StringEnumAbstractBase;

public final class StringEnum extends StringEnumAbstractBase
{
    protected StringEnum() {
        super(null, 0);
    }
}
